/*
 * Implements IAwemeService by handing work to the singleton AwemeServiceManager: onPrepare loads
 * the client key and onInit sets up the open API config. The three authorize overloads all funnel
 * into the five-argument one. That overload first checks the awemeAuthSwitch from ICoreDataService
 * before delegating, and the delegate setter and clear call pass straight through with a log line.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse

import jaldalix.optional.aweme.AwemeAppLogUtils
import jaldalix.optional.aweme.AwemeServiceManager

import org.json.JSONObject

class AwemeService : AbsOptionalService(), IAwemeService {

    companion object {
        private const val TAG = "AwemeService";
    }

    override fun onPrepare(context: Context) {
        super.onPrepare(context)
        AwemeServiceManager.getInstance().loadClientKey();
    }

    override fun onInit(context: Context) {
        super.onInit(context)
        AwemeServiceManager.getInstance().initOpenApiConfig()
    }

    override fun authorize(
        activity: Activity,
        scope: String,
        awemeAuthCallback: AwemeAuthCallback
    ): Int {
        // Reads the manager's stored client key; the five-argument overload reads it again if this
        // value is blank.
        val clientKey: String = AwemeServiceManager.getInstance().clientKey
        return  authorize(activity, scope, awemeAuthCallback, clientKey)
    }
    override fun authorize(
        activity: Activity,
        scope: String,
        awemeAuthCallback: AwemeAuthCallback,
        clientKey: String
    ): Int {
        // Supplies an empty JSONObject so every path reaches the full overload with non-null extra
        // info.
        return authorize(activity, scope, awemeAuthCallback, clientKey, JSONObject())
    }

    override fun authorize(
        activity: Activity,
        scope: String,
        awemeAuthCallback: AwemeAuthCallback,
        clientKey: String,
        extraInfo: JSONObject
    ): Int {
        ALogger.i(TAG, "authorize $activity $scope $awemeAuthCallback $clientKey $extraInfo")
        // When the switch is off, the request is reported, the callback receives FEATURE_DISABLE
        // with empty strings for its last two fields, and the same code is returned at once
        // without calling the manager.
        if (!ServiceManager.getService(ICoreDataService::class.java).awemeAuthSwitch) {
            AwemeAppLogUtils.reportAuthorizeRequest(AuthResponse.FEATURE_DISABLE, AuthResponse.MSG_FEATURE_DISABLE)
            awemeAuthCallback.onResponse(AuthResponse(AuthResponse.FEATURE_DISABLE, AuthResponse.MSG_FEATURE_DISABLE, "", ""))
            return AuthResponse.FEATURE_DISABLE
        }

        // Fall back to the configured client key when none is given
        var ckey: String = clientKey
        // isBlank also treats whitespace-only keys such as "  " as missing.
        if (ckey.isBlank()) {
            ckey = AwemeServiceManager.getInstance().clientKey
        }
        // The result code comes from the manager's authorize unchanged.
        return AwemeServiceManager.getInstance().authorize(activity, scope, awemeAuthCallback, ckey, extraInfo)
    }

    override fun setDouYinAuthInfoDelegate(douYinAuthInfoDelegate: IDouYinAuthInfoDelegate) {
        ALogger.i(TAG, "injectAwemeAuthInfoDelegate call")
        AwemeServiceManager.getInstance().setDouYinAuthInfoDelegate(douYinAuthInfoDelegate)
    }
    override fun clearDouYinAuthInfo() {
        ALogger.i(TAG, "clearAwemeAuthInfo call");
        AwemeServiceManager.getInstance().clearDouYinAuthInfo()
    }
}
