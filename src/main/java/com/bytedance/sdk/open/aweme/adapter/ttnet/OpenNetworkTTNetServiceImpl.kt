package com.bytedance.sdk.open.aweme.adapter.ttnet

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenNetworkService

/**
 * The network service handed to the Douyin SDK; every request gets its own TTNet call.
 */
class OpenNetworkTTNetServiceImpl : OpenNetworkService {
    override fun createCall(request: OpenHostRequest): IOpenHostNetCall = OpenTTNetRetrofitCall(request)
}
