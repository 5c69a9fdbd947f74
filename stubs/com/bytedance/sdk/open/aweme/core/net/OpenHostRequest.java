// Stand-in for the Douyin open SDK's network request (not served). Timeouts are in milliseconds.
package com.bytedance.sdk.open.aweme.core.net;

/**
 * Holds one request's fields exactly as the constructor got them and reads them back through
 * getters; nothing here checks the url, the method or the timeouts.
 */
public class OpenHostRequest {
    private final String url;
    private final String method;
    private final OpenNetHeaders headers;
    private final OpenRequestBody requestBody;
    private final long connectTimeOut;
    private final long readTimeOut;
    private final long writeTimeOut;
    private final boolean responseStreaming;
    private final boolean addHostCommonParams;

    public OpenHostRequest(String url, String method, OpenNetHeaders headers, OpenRequestBody requestBody,
                           long connectTimeOut, long readTimeOut, long writeTimeOut,
                           boolean responseStreaming, boolean addHostCommonParams) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestBody = requestBody;
        this.connectTimeOut = connectTimeOut;
        this.readTimeOut = readTimeOut;
        this.writeTimeOut = writeTimeOut;
        this.responseStreaming = responseStreaming;
        this.addHostCommonParams = addHostCommonParams;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public OpenNetHeaders getHeaders() {
        return headers;
    }

    public OpenRequestBody getRequestBody() {
        return requestBody;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public boolean isResponseStreaming() {
        return responseStreaming;
    }

    /** Whether the host's common params go with the request. */
    public boolean addHostCommonParams() {
        return addHostCommonParams;
    }
}
