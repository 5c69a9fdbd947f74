/*
 * Tests OpenNetworkTTNetServiceImpl against a JDK HttpServer on loopback. Each test builds an
 * OpenHostRequest, executes the call the service makes, and compares what the server recorded in
 * seen with the response the call returns. The server is created fresh before each test on a free
 * port and stopped after. It answers 404 for /missing and 201 otherwise. Two more tests call
 * OpenTTNetHelper directly for header filtering and protocol names.
 */
package com.bytedance.sdk.open.aweme.adapter.ttnet

import com.bytedance.retrofit2.client.Header
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.OutputStream
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

class OpenNetworkTTNetServiceTest {

    private lateinit var server: HttpServer

    /** What the last request brought to the server. */
    private val seen = mutableMapOf<String, String>()

    @Before
    fun startServer() {
        // Port 0 lets the OS pick a free port, which call reads from server.address.
        server = HttpServer.create(InetSocketAddress(LOOPBACK, 0), 0)
        server.createContext("/") { exchange ->
            seen["method"] = exchange.requestMethod
            seen["path"] = exchange.requestURI.path
            // An absent query or header is stored as an empty string, so the asserts compare text
            // rather than null.
            seen["query"] = exchange.requestURI.query.orEmpty()
            seen["token"] = exchange.requestHeaders.getFirst("X-Token").orEmpty()
            seen["type"] = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            seen["body"] = exchange.requestBody.readBytes().decodeToString()
            val missing = exchange.requestURI.path == "/missing"
            val reply = (if (missing) "no such item" else "created").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/plain")
            exchange.responseHeaders.add("X-Reply", "yes")
            // The reply length is sent up front, giving a fixed Content-Length that the call
            // reports back.
            exchange.sendResponseHeaders(if (missing) 404 else 201, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun call(
        path: String,
        method: String,
        headers: OpenNetHeaders = OpenNetHeaders.empty,
        body: OpenRequestBody? = null,
        port: Int = server.address.port
    ): IOpenHostNetCall = OpenNetworkTTNetServiceImpl().createCall(
        OpenHostRequest("http://$LOOPBACK:$port$path", method, headers, body, 5000, 5000, 5000, false, false)
    )

    @Test
    fun postSendsVerbPathQueryHeadersAndBodyAndReturnsTheResponse() {
        val body = object : OpenRequestBody {
            override fun contentType() = "application/json"
            override fun fileName(): String? = null
            // Seven bytes, the length of the JSON text written below.
            override fun length() = 7L
            override fun writeTo(out: OutputStream) = out.write("{\"k\":1}".toByteArray())
        }
        val headers = OpenNetHeaders.Builder().addHeader("X-Token", "t1").build()

        val response = call("/api/items?a=1&b=two", "POST", headers, body).execute()

        assertEquals("POST", seen["method"])
        assertEquals("/api/items", seen["path"])
        // Compared as a set, since the order of query parameters on the wire is not asserted.
        assertEquals(setOf("a=1", "b=two"), seen["query"]!!.split("&").toSet())
        assertEquals("t1", seen["token"])
        assertEquals("application/json", seen["type"])
        assertEquals("{\"k\":1}", seen["body"])
        assertEquals(201, response.code)
        assertEquals("Created", response.message)
        assertEquals("yes", response.headers.headerList.single { it.name.equals("X-Reply", true) }.value)
        assertEquals("text/plain", response.body.mimeType)
        // 7 is the byte count of the reply "created" sent with the 201.
        assertEquals(7L, response.body.length)
        assertEquals("created", response.body.inputStream.readBytes().decodeToString())
        assertNull(response.throwable)
    }

    @Test
    fun getWithFailingStatusReturnsItsCodeAndErrorBody() {
        // An empty method is sent as GET.
        val response = call("/missing", "").execute()

        assertEquals("GET", seen["method"])
        assertEquals(404, response.code)
        assertEquals("no such item", response.body.inputStream.readBytes().decodeToString())
    }

    @Test
    fun failuresGiveMinusOneWithTheException() {
        // A lower-case method fails at setup, so execute returns code -1 with the setup message
        // and no request reaches the server.
        val unlisted = call("/api/items", "post")
        unlisted.cancel() // setup failed, so there is no call to stop
        val setupFailure = unlisted.execute()
        assertEquals(-1, setupFailure.code)
        assertEquals("call need method", setupFailure.throwable.message)
        assertTrue(seen.isEmpty())

        // Binding and then closing a socket gives a port with no listener, so the connection is
        // refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getByName(LOOPBACK)).use { it.localPort }
        val refused = call("/api/items", "GET", port = closedPort).execute()
        assertEquals(-1, refused.code)
        assertTrue(refused.throwable is ConnectException)
        // A transport failure also comes back as code -1 with no headers, rather than as a thrown
        // exception.
        assertTrue(refused.headers.headerList.isEmpty())
    }

    @Test
    fun helperDropsHeadersWithNullNameOrValue() {
        // Only the header with both a name and a value survives.
        val headers = OpenTTNetHelper.convertHeaders(listOf(Header(null, "v"), Header("n", null), Header("a", "b")))

        assertEquals(listOf("a" to "b"), headers.headerList.map { it.name to it.value })
    }

    @Test
    fun helperMapsProtocolCodes() {
        // Traced: 1 is http/1.1, 3 spdy, 27 quic, 6 h2, 8 http/0.9, 9 http/1.0, and 0 falls to
        // unknown.
        val protocols = listOf(1, 3, 27, 6, 8, 9, 0).map { OpenTTNetHelper.getTTNetProtocol(it) }

        assertEquals(listOf("http/1.1", "spdy", "quic", "h2", "http/0.9", "http/1.0", "unknown"), protocols)
    }

    private companion object {
        const val LOOPBACK = "127.0.0.1"
    }
}
