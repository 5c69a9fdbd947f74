// Stand-in for TTNet's retrofit fork (not served): a body held in a byte array.
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TypedByteArray implements TypedInput, TypedOutput {
    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    public String fileName() {
        return null;
    }

    public String mimeType() {
        return mimeType;
    }

    public long length() {
        return bytes.length;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

    public String md5Stub() {
        return null;
    }

    public InputStream in() {
        return new ByteArrayInputStream(bytes);
    }
}
