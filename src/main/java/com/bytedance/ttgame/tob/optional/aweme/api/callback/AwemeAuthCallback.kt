/*
 * Declares the single-method listener an authorize call reports its AuthResponse through.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse

/**
 * 抖音授权结果回调，成功与失败都经 [onResponse] 投回。
 */
interface AwemeAuthCallback {
    fun onResponse(response: AuthResponse)
}
