// Stand-in for the Douyin open SDK's request body (not served).
package com.bytedance.sdk.open.aweme.core.net;

import java.io.IOException;
import java.io.OutputStream;

public interface OpenRequestBody {
    String contentType();

    String fileName();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
