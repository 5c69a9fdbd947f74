package com.elredex.sanguoclient.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.elredex.sanguoclient.R
import com.elredex.sanguoclient.WechatPayModule
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付回调 Activity。
 *
 * 微信 SDK 按约定把支付结果回传给 `<包名>.wxapi.WXPayEntryActivity`，即本 Activity。
 * 收到结果后经 [WechatPayModule.deliverPayResult] 投回 JS，随即 finish()。
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    /**
     * WeChat opens this Activity only to hand back a result, so every path ends in finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id))
        // When this returns false, no onReq or onResp will come, so the Activity closes here.
        if (!api.handleIntent(intent, this)) {
            Log.w(WechatPayModule.TAG, "pay entry handleIntent returned false")
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    /**
     * Only a pay response resolves the pending JS callback; any other type is dropped.
     */
    override fun onResp(resp: BaseResp?) {
        Log.i(WechatPayModule.TAG, "pay onResp: type=${resp?.type} errCode=${resp?.errCode}")
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPayModule.deliverPayResult(resp.errCode, resp.errStr)
        }
        finish()
    }
}
