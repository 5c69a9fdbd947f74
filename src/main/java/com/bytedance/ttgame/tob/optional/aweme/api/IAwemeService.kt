/*
 * Declares Douyin authorisation through three authorize overloads, each returning an Int and
 * answering through an AwemeAuthCallback, plus a setter for the CP-side auth-info delegate and a
 * call that clears stored auth.
 */
package com.bytedance.ttgame.tob.optional.aweme.api

import android.app.Activity

import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate

import org.json.JSONObject

/**
 * 抖音授权服务。每次授权的结果经 [AwemeAuthCallback] 回调。
 */
interface IAwemeService : IService {

    fun authorize(activity: Activity, scope: String, awemeAuthCallback: AwemeAuthCallback): Int

    fun authorize(activity: Activity, scope: String, awemeAuthCallback: AwemeAuthCallback, clientKey: String): Int

    /**
     * The fullest overload; the other two take a prefix of these parameters.
     */
    fun authorize(
        activity: Activity,
        scope: String,
        awemeAuthCallback: AwemeAuthCallback,
        clientKey: String,
        extraInfo: JSONObject
    ): Int

    fun setDouYinAuthInfoDelegate(douYinAuthInfoDelegate: IDouYinAuthInfoDelegate)

    /**
     * 清除授权信息与已添加的 scope，并通知清理监听。
     */
    fun clearDouYinAuthInfo()
}
