/*
 * Converts headers in both directions between the SDK's OpenNetHeaders and TTNet Retrofit Header
 * lists, and maps TTNet protocol numbers to protocol names. It also holds private helpers for
 * shifting uptime timestamps to wall-clock time and for lenient integer parsing.
 */
package com.bytedance.sdk.open.aweme.adapter.ttnet

import android.os.SystemClock
import com.bytedance.retrofit2.client.Header
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders

object OpenTTNetHelper {

    private const val TAG = "OpenTTNetHelper"

    @JvmStatic
    fun convertHeaders(bdpHeaders: OpenNetHeaders): List<Header> {
        val ttnetHeaders: MutableList<Header> = mutableListOf<Header>()
        for (header in bdpHeaders.headerList) {
            ttnetHeaders.add(Header(header.name, header.value))
        }

        return ttnetHeaders
    }

    @JvmStatic
    fun convertHeaders(headers: List<Header>?): OpenNetHeaders {
        val bdpHeaders = OpenNetHeaders.Builder()
        if (headers != null) {
            for (header in headers) {
                val name = header.name
                val value = header.value
                // Headers with a null name or value are dropped rather than passed to the builder;
                // a null list yields empty headers.
                if (name == null || value == null) {
                    continue
                }
                bdpHeaders.addHeader(name, value)
            }
        }
        return bdpHeaders.build()
    }


    private fun upTimeToCurrentTime(originUp: Long?): Long? {
        if (originUp == null) {
            return null
        }
        // Adds the current wall-clock minus uptime offset, e.g. uptime 1000, wall 50000, originUp
        // 900 gives 49900.
        val upTimeMills = SystemClock.uptimeMillis()
        val realTimeMills = System.currentTimeMillis()
        return originUp + (realTimeMills - upTimeMills)
    }

    private fun parseToInt(value: String, default: Int): Int {
        return try {
            // Non-numeric text such as "abc" returns default instead of throwing.
            value.toInt()
        } catch (e: Exception) {
            default
        }
    }

    @JvmStatic
    fun getTTNetProtocol(protocolNum: Int): String {
        // 5 and 10 through 27 all map to quic; any number outside 1 to 27, including 0 or
        // negatives, gives unknown.
        return when (protocolNum) {
            1 -> {
                "http/1.1"
            }
            2, 3 -> {
                "spdy"
            }
            5, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 -> {
                "quic"
            }
            4, 6, 7 -> {
                "h2"
            }
            8 -> {
                "http/0.9"
            }
            9 -> {
                "http/1.0"
            }
            else -> {
                "unknown"
            }
        }
    }
}
