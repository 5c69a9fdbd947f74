/*
 * Declares a no-argument listener run after auth info is cleared.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

/**
 * 授权信息被清理后回调。
 */
interface IAuthInfoClearListener {
    fun onAuthInfoClear()
}
