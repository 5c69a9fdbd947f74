/*
 * Adapts an OpenHostRequest to a TTNet Retrofit call. The constructor builds the Call up front: it
 * resolves the method, converts headers, splits the URL into host, path and query map, copies
 * timeouts into a RequestContext and dispatches to the matching service method. Any Exception
 * raised there is kept in mThrowable instead of thrown. execute() runs the call synchronously and
 * turns the SsResponse or any exception into an OpenHostResponse, falling back to code -1 with the
 * stored error when construction failed. cancel() forwards to the built call, if there is one.
 */
package com.bytedance.sdk.open.aweme.adapter.ttnet

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils

class OpenTTNetRetrofitCall(private val openRequest: OpenHostRequest) : IOpenHostNetCall {

    /**
     * Set once in init; null means construction failed, which execute() takes as the cue to report
     * mThrowable.
     */
    private var mCall: Call<*>? = null
    private var mThrowable: Throwable? = null
    /**
     * Assigned only in execute(), to the last response received.
     */
    private var mSSResponse: SsResponse<*>? = null

    /**
     * The service is rooted at the host part of the URL; a null result is turned into an exception
     * by init.
     */
    fun generateTTNetApi(baseUrl: String): OpenTTNetRetrofitApi? {
        return RetrofitUtils.createSsService(
            baseUrl,
            OpenTTNetRetrofitApi::class.java
        ) as OpenTTNetRetrofitApi?
    }

    /**
     * Empty body with no mime type, so methods that take a body still get one when the request has
     * none.
     */
    private fun generateDefaultRequestBody(): TypedOutput {
        return TypedByteArray(null, ByteArray(0))
    }

    override fun getRequest(): OpenHostRequest {
        return openRequest
    }

    init {
        try {
            // An empty method becomes GET; the when below compares strings exactly, so a lowercase
            // method such as "post" reaches else and fails.
            val method = openRequest.method.run {
                if (this.isNotEmpty()) {
                    openRequest.method
                } else "GET"
            }
            val ttnetHeaders: List<Header> =
                OpenTTNetHelper.convertHeaders(openRequest.headers)

            // This result is passed as the last argument to every service method below.
            val postParams = openRequest.addHostCommonParams()

            val queryParams = HashMap<String, String>()
            // Query parameters are pulled out of the URL into queryParams, while the returned pair
            // supplies host and path.
            val urlPair = UrlUtils.parseUrl(openRequest.url, queryParams)
            val host = urlPair.first
            val path = urlPair.second
            val requestContext = RequestContext().apply {
                timeout_connect = openRequest.connectTimeOut
                timeout_read = openRequest.readTimeOut
                timeout_write = openRequest.writeTimeOut
                force_handle_response = true
            }

            // A null service becomes an exception caught at the end of init, leaving mCall null.
            val retrofitApi = generateTTNetApi(host) ?: throw RuntimeException("generateTTNetApi Failed")
            val responseStreaming = openRequest.isResponseStreaming
            val requestTypedOutput: TypedOutput =
                openRequest.requestBody?.let { OpenTypeOutputWrapper(it) }
                    ?: generateDefaultRequestBody()
            // POST, PUT and GET choose a streaming variant when isResponseStreaming is set,
            // whereas PATCH and DELETE ignore it. CONNECT, HEAD, GET, TRACE and OPTIONS take no
            // body, so requestTypedOutput is unused for them.
            mCall = when (method) {
                "POST" -> {
                    if (responseStreaming)
                        retrofitApi.postStream(
                            Int.MAX_VALUE,
                            path,
                            queryParams,
                            requestTypedOutput,
                            ttnetHeaders,
                            requestContext,
                            postParams
                        )
                    else
                        retrofitApi.post(
                            Int.MAX_VALUE,
                            path,
                            queryParams,
                            requestTypedOutput,
                            ttnetHeaders,
                            requestContext,
                            postParams
                        )
                }
                "PUT" -> {
                    if (responseStreaming)
                        retrofitApi.putStream(
                            Int.MAX_VALUE,
                            path,
                            queryParams,
                            requestTypedOutput,
                            ttnetHeaders,
                            requestContext,
                            postParams
                        )
                    else
                        retrofitApi.put(
                            Int.MAX_VALUE,
                            path,
                            queryParams,
                            requestTypedOutput,
                            ttnetHeaders,
                            requestContext,
                            postParams
                        )
                }
                "PATCH" -> retrofitApi.patch(
                    Int.MAX_VALUE,
                    path,
                    queryParams,
                    requestTypedOutput,
                    ttnetHeaders,
                    requestContext,
                    postParams
                )
                "DELETE" -> retrofitApi.delete(
                    Int.MAX_VALUE,
                    path,
                    queryParams,
                    requestTypedOutput,
                    ttnetHeaders,
                    requestContext,
                    postParams
                )
                "CONNECT" -> retrofitApi.connect(
                    Int.MAX_VALUE,
                    path,
                    queryParams,
                    ttnetHeaders,
                    requestContext,
                    postParams
                )
                "HEAD" -> retrofitApi.head(
                    Int.MAX_VALUE,
                    path,
                    queryParams,
                    ttnetHeaders,
                    requestContext,
                    postParams
                )
                "GET" -> {
                    if (responseStreaming)
                        retrofitApi.getStream(
                            Int.MAX_VALUE,
                            path,
                            queryParams,
                            ttnetHeaders,
                            requestContext,
                            postParams
                        )
                    else
                        retrofitApi.get(
                            Int.MAX_VALUE,
                            path,
                            queryParams,
                            ttnetHeaders,
                            requestContext,
                            postParams
                        )
                }
                "TRACE" -> retrofitApi.trace(
                    Int.MAX_VALUE,
                    path,
                    queryParams,
                    ttnetHeaders,
                    requestContext,
                    postParams
                )
                "OPTIONS" -> retrofitApi.options(
                    Int.MAX_VALUE,
                    path,
                    queryParams,
                    ttnetHeaders,
                    requestContext,
                    postParams
                )
                else -> throw RuntimeException("call need method")
            }

        } catch (e: Exception) {
            // mCall stays null here, so execute() reports this error instead of running a call.
            mThrowable = e
        }
    }

    override fun execute(): OpenHostResponse {
        val call = mCall
        return if (call != null) {
            try {
                // Blocks the calling thread until the response arrives or an exception is thrown.
                val response: SsResponse<*> = call.execute()
                mSSResponse = response
                val responseHeaders = OpenTTNetHelper.convertHeaders(response.headers())

                // Using errorBody for unsuccessful responses lets callers still read the server's
                // error payload.
                val typedInput = when {
                    response.isSuccessful -> {
                        // response is SsResponse and response.body(): success
                        response.body()
                    }
                    else -> {
                        // response.errorBody(): fail
                        response.errorBody()
                    }
                }

                // Bodies that are not TypedInput are reported as null; the input stream is passed
                // on unread, so the caller consumes it.
                val responseBody = if (typedInput is TypedInput) {
                    OpenResponseBody(
                        typedInput.mimeType(),
                        typedInput.length(),
                        typedInput.`in`()
                    )
                } else {
                    null
                }

                // The trailing null marks that no exception occurred.
                OpenHostResponse(
                    response.code(),
                    response.raw().reason,
                    response.raw().url,
                    responseHeaders,
                    responseBody,
                    null
                )
            } catch (e: HttpResponseException) {
                // The server status code is kept; reason reads like "class
                // ...HttpResponseException: msg, 404", and the request URL is used since no
                // response exists.
                OpenHostResponse(
                    e.statusCode,
                    "${e.javaClass}: ${e.message}, ${e.statusCode}",
                    openRequest.getUrl(),
                    OpenNetHeaders.empty,
                    null,
                    e
                )
            } catch (e: CronetIOException) {
                // Same shape as the HTTP error case, with the status code taken from the Cronet
                // exception.
                OpenHostResponse(
                    e.statusCode,
                    "${e.javaClass}: ${e.message}, ${e.statusCode}",
                    openRequest.getUrl(),
                    OpenNetHeaders.empty,
                    null,
                    e
                )
            } catch (e: Exception) {
                // unknown exception
                OpenHostResponse(
                    -1,
                    "${e.javaClass}: ${e.message}, -1",
                    openRequest.getUrl(),
                    OpenNetHeaders.empty,
                    null,
                    e
                )
            }
        } else {
            // Construction failed; the reason reads like "class java.lang.RuntimeException:
            // generateTTNetApi Failed, -1".
            OpenHostResponse(
                -1,
                "${mThrowable?.javaClass}: ${mThrowable?.message}, -1",
                openRequest.getUrl(),
                OpenNetHeaders.empty,
                null,
                mThrowable
            )
        }
    }

    /**
     * Has no effect when construction failed.
     */
    override fun cancel() {
        mCall?.cancel()
    }
}
