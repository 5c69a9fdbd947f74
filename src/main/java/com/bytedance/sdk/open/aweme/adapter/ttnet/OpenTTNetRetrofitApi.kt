/*
 * Declares the TTNet Retrofit call surface. POST, PUT, PATCH and DELETE, and the POST and PUT
 * streaming variants, take a TypedOutput body. CONNECT, HEAD, GET, its streaming variant, TRACE
 * and OPTIONS take none. Every method returns a Call typed to TypedInput, so the response body
 * arrives undecoded and the caller decides how to read it. The shared parameters keep one order
 * throughout, with the header list and RequestContext passed per call rather than fixed on the
 * interface.
 */
package com.bytedance.sdk.open.aweme.adapter.ttnet

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.ttnet.http.RequestContext

/**
 * The TTNet service behind OpenTTNetRetrofitCall: one method per HTTP method, plus streaming
 * variants of POST, PUT and GET. Each takes the response's maximum length, the path relative to
 * the service's base URL, the query params, the body where the method sends one, the headers,
 * the request context, and whether the host's common params go with the request.
 */
interface OpenTTNetRetrofitApi {
    /**
     * The template for the body-carrying methods below: the body sits between the query map and
     * the headers.
     */
    fun post(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        body: TypedOutput,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun postStream(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        body: TypedOutput,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun put(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        body: TypedOutput,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun putStream(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        body: TypedOutput,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun patch(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        body: TypedOutput,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    /**
     * DELETE takes a body here just like POST, unlike the bodyless methods that follow.
     */
    fun delete(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        body: TypedOutput,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    /**
     * The bodyless methods drop only the body parameter; the rest keep post's order.
     */
    fun connect(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun head(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    /**
     * addCommonParams is a per-call switch, so one service can send some requests without the
     * host's common params.
     */
    fun get(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    /**
     * Same parameters as get, just as postStream and putStream match post and put.
     */
    fun getStream(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun trace(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>

    fun options(
        maxLength: Int,
        path: String,
        queryMap: Map<String, String>,
        headers: List<Header>,
        requestContext: RequestContext,
        addCommonParams: Boolean
    ): Call<TypedInput>
}
