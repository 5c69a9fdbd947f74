/*
 * Declares the internal contract for reading, refreshing and clearing DouYinAuthInfo. Most access
 * is callback based: each runWith call hands its block a nullable info and a nullable
 * AwemeAuthException, so callers must check both, and overloads accept a scope list. Listeners are
 * registered for clear events, and separate delegates are exposed to the CP side.
 */
package com.bytedance.ttgame.tob.optional.aweme.api

import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthException
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IAuthInfoClearListener
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate
import com.bytedance.ttgame.tob.optional.aweme.api.ticket.ITicketDelegate

/**
 * 抖音授权信息相关的内部服务。
 */
interface IAwemeAuthInnerService : IService {

    /**
     * Unlike the runWith methods, returns a non-null DouYinAuthInfo directly instead of passing it
     * to a callback.
     */
    fun getDouYinAuthInfoSync(): DouYinAuthInfo

    /**
     * 更新抖音授权信息后回调。
     * 授权信息可能为空，失败时回调 [AwemeAuthException]。
     */
    fun runWithUpdateDouYinAuthInfo(block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit)

    /**
     * 按指定权限更新抖音授权信息后回调。
     * @param scopes 请求的授权范围
     */
    fun runWithUpdateDouYinAuthInfo(scopes : List<String>,
                                    block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit)

    /**
     * 获取抖音授权信息后回调。
     * 授权信息可能为空，失败时回调 [AwemeAuthException]。
     */
    fun runWithDouYinAuthInfo(block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit)

    /**
     * 按指定权限获取抖音授权信息后回调。
     * @param scopes 请求的授权范围
     */
    fun runWithDouYinAuthInfo(scopes : List<String>, block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit)


    /**
     * 注册授权信息被清理事件的监听。
     */
    fun addAuthClearListener(listener: IAuthInfoClearListener)

    /**
     * Counterpart of addAuthClearListener; takes the listener instance that was registered.
     */
    fun removeAuthClearListener(listener: IAuthInfoClearListener)

    /**
     * 提供给 CP 侧设置和读取授权信息的委托。
     */
    fun getCpSetAuthDelegate(): IDouYinAuthInfoDelegate

    /**
     * 提供给 CP 侧的票据相关委托。
     */
    fun getTicketDelegate(): ITicketDelegate

    /**
     * The block receives only a String, with no exception parameter, so failure cannot be reported
     * through it.
     */
    @Deprecated("replace with runWithDouYinAuthInfo")
    fun runWithCpDouYinAccessToken(block: (String) -> Unit)

    @Deprecated("replace with runWithDouYinAuthInfo")
    fun runWithCpDouYinOpenId(block: (String) -> Unit)

    /**
     * The block takes a single non-null DouYinAuthInfo, unlike the other overload, so this form
     * cannot report an error.
     */
    @Deprecated("replace with runWithUpdateDouYinAuthInfo")
    fun runWithUpdateDouYinAuthInfo(block: (DouYinAuthInfo) -> Unit)
}
