// Stand-in for TTNet's retrofit fork (not served): a response whose body is body() for a 2xx code, else errorBody().
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedInput;
import java.util.List;

public class SsResponse<T> {
    private final Response raw;
    private final int code;
    private final List<Header> headers;
    private final TypedInput body;

    public SsResponse(Response raw, int code, List<Header> headers, TypedInput body) {
        this.raw = raw;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public Response raw() {
        return raw;
    }

    public int code() {
        return code;
    }

    public List<Header> headers() {
        return headers;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /**
     * Here body() casts the raw TypedInput to T without running a converter, whereas the retrofit
     * fork returns the converted body.
     */
    @SuppressWarnings("unchecked")
    public T body() {
        return isSuccessful() ? (T) body : null;
    }

    public TypedInput errorBody() {
        return isSuccessful() ? null : body;
    }
}
