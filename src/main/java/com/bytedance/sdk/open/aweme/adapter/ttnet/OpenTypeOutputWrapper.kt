/*
 * Adapts an OpenRequestBody to TTNet's TypedOutput by forwarding file name, content type as mime
 * type, length and writing; md5Stub always returns null.
 */
package com.bytedance.sdk.open.aweme.adapter.ttnet

import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import java.io.OutputStream

class OpenTypeOutputWrapper(private val requestBody: OpenRequestBody): TypedOutput {
    override fun fileName(): String? {
        return requestBody.fileName()
    }

    override fun mimeType(): String {
        return requestBody.contentType()
    }

    override fun length(): Long {
        return requestBody.length()
    }

    override fun writeTo(out: OutputStream) {
        requestBody.writeTo(out)
    }

    override fun md5Stub(): String? {
        return null
    }

}
