// Stand-in for the Douyin open SDK's response body (not served).
package com.bytedance.sdk.open.aweme.core.net;

import java.io.InputStream;

/**
 * Holds a body's mime type, length and stream as given.
 */
public class OpenResponseBody {
    private final String mimeType;
    private final long length;
    private final InputStream inputStream;

    public OpenResponseBody(String mimeType, long length, InputStream inputStream) {
        this.mimeType = mimeType;
        this.length = length;
        this.inputStream = inputStream;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getLength() {
        return length;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
