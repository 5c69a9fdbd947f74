/*
 * Receives the Douyin SDK's result intent and passes it to the SDK's handleIntent, with this
 * activity as the event handler. Share responses go to DouyinShareModule.deliverShareResult
 * through reflection. Authorization responses, unknown responses and malformed intents go to
 * DouyinSdkModule.deliverAuthorizeResult. Every handled path ends in finish(), and onDestroy fails
 * any login that is still pending.
 */
package com.elredex.sanguoclient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory

/**
 * 抖音开放平台回调 Activity。
 *
 * 抖音 SDK 通过 Intent 把授权/分享结果回传给 `<包名>.DouyinCallbackActivity`，即本 Activity。
 * 收到结果后投回 JS，随即 finish()。
 */
class DouyinCallbackActivity : Activity(), IApiEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If creating the api throws, the activity closes without delivering anything, and the
        // pending login is left to the onDestroy check.
        val api = try {
            DouYinOpenApiFactory.create(this)
        } catch (t: Throwable) {
            Log.e(DouyinSdkModule.TAG, "callback create api failed: ${t.message}", t)
            finish()
            return
        }
        // When handleIntent accepts the intent, the SDK calls onResp or onErrorIntent, which
        // finish the activity themselves; on false nothing calls back, so the activity finishes
        // here.
        val handled = api.handleIntent(intent, this)
        if (!handled) {
            Log.w(DouyinSdkModule.TAG, "callback handleIntent returned false")
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            val api = DouYinOpenApiFactory.create(this)
            if (!api.handleIntent(intent, this)) finish()
        } catch (t: Throwable) {
            Log.w(DouyinSdkModule.TAG, "onNewIntent handleIntent failed: ${t.message}")
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {}

    private fun deliverShareViaModule(errorCode: Int, errorMsg: String?) {
        try {
            // The class is looked up by name, so this activity still works when the share module
            // is absent from the build; the static method is invoked with a null receiver.
            val cls = Class.forName("com.elredex.sanguoclient.DouyinShareModule")
            cls.getMethod("deliverShareResult", Int::class.javaPrimitiveType, String::class.java)
                .invoke(null, errorCode, errorMsg)
        } catch (cnf: ClassNotFoundException) {
            // 分享 module 未编译，直接丢弃结果
        } catch (t: Exception) {
            Log.i(DouyinSdkModule.TAG, "deliverShareResult failed: ${t.message}")
        }
    }

    override fun onResp(resp: BaseResp?) {
        Log.i(DouyinSdkModule.TAG, "authorize onResp: errorCode=${resp?.errorCode}")

        // Share results are checked first and never reach the authorize callback.
        if (resp is Share.Response) {
            deliverShareViaModule(resp.errorCode, resp.errorMsg)
            finish()
            return
        }

        if (resp is Authorization.Response) {
            when {
                // Success alone is not enough: a successful response with an empty auth code that
                // is not a cancel falls to the failure branch.
                resp.isSuccess && !resp.authCode.isNullOrEmpty() ->
                    DouyinSdkModule.deliverAuthorizeResult(resp.authCode, resp.state, null)
                resp.isCancel ->
                    DouyinSdkModule.deliverAuthorizeResult(null, null, "抖音登录取消。")
                else -> {
                    val code = resp.errorCode
                    val msg = resp.errorMsg ?: ""
                    DouyinSdkModule.deliverAuthorizeResult(null, null, "抖音登录失败：code=$code $msg")
                }
            }
        } else {
            DouyinSdkModule.deliverAuthorizeResult(null, null, "抖音登录失败：收到未知回调。")
        }
        finish()
    }

    override fun onErrorIntent(intent: Intent?) {
        DouyinSdkModule.deliverAuthorizeResult(null, null, "抖音登录失败：授权回调数据异常。")
        finish()
    }

    override fun onDestroy() {
        // Covers closing with no SDK callback, such as after a failed api creation; once a result
        // has been delivered the field is null and this is skipped.
        if (DouyinSdkModule.pendingAuthorizeCallback != null) {
            DouyinSdkModule.deliverAuthorizeResult(null, null, "抖音登录失败：未收到授权结果。")
        }
        super.onDestroy()
    }
}
