package com.elredex.sanguoclient

import android.util.Log
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Native WeChat payment bridge (Android):
 * 1. POST the order data to the configured order URL (wechat_pay_order_url) as form fields.
 * 2. Expect the server to return the prepay parameters as JSON
 *    {appid, partnerid, prepayid, package, noncestr, timestamp, sign}, or {error}.
 * 3. Hand them to the WeChat SDK via IWXAPI.sendReq(PayReq) to pull up the payment UI.
 * 4. The SDK result arrives later through [deliverPayResult], which resolves the pending
 *    JS callback with (error, success). Only errCode 0 counts as success.
 */
@ReactModule(name = WechatPayModule.NAME)
class WechatPayModule(private val rc: ReactApplicationContext) :
    ReactContextBaseJavaModule(rc) {

    override fun getName() = NAME

    /**
     * A missing resource yields an empty string, which is then treated as "not configured".
     */
    private fun configValue(resId: Int): String {
        return try {
            rc.getString(resId)
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Only these five amounts can be bought. Any other amount is rejected before any network
     * request.
     */
    private fun amountToProduct(amount: Int): String? = when (amount) {
        30 -> "nitanbi_30"
        100 -> "nitanbi_100"
        200 -> "nitanbi_200"
        600 -> "nitanbi_600"
        2000 -> "nitanbi_2000"
        else -> null
    }

    @ReactMethod
    fun startPurchase(userid: String, amount: Int, serverID: String, callback: Callback) {
        val appId = configValue(R.string.wechat_app_id)
        val orderUrl = configValue(R.string.wechat_pay_order_url)

        // A value starting with REPLACE_WITH counts as unconfigured, the same as an empty one.
        if (appId.isEmpty() || appId.startsWith("REPLACE_WITH")) {
            callback.invoke("微信支付未配置（app_id 占位未替换）。", null)
            return
        }
        if (orderUrl.isEmpty()) {
            callback.invoke("微信支付未配置（下单地址缺失）。", null)
            return
        }

        val product = amountToProduct(amount)
        if (product == null) {
            callback.invoke("支付失败：未知商品档位($amount)。", null)
            return
        }

        // Only one purchase at a time; the SDK result is delivered out-of-band.
        if (pendingPayCallback != null) {
            callback.invoke("微信支付进行中，请稍候。", null)
            return
        }

        // Example: millis 1234567890123 and random 4821 give "sanguo12345678901234821".
        val cpOrderNumber = "sanguo${System.currentTimeMillis()}${(1000..9999).random()}"

        // Step 1: request prepay parameters from the server, off the main thread.
        Thread {
            // prepay is assigned in both the try and the catch, so it must be a var.
            var prepay: JSONObject?
            try {
                val responseStr = httpPostForm(
                    orderUrl,
                    mapOf(
                        "cpOrderNumber" to cpOrderNumber,
                        "product" to product,
                        "playerName" to userid,
                        "serverID" to serverID
                    )
                )
                Log.i(TAG, "order response: $responseStr")
                val json = JSONObject(responseStr)
                if (json.has("error")) {
                    val message = json.getString("error")
                    // The server's error text is passed to JS as is. Callbacks here run on the
                    // worker thread.
                    callback.invoke(message, null)
                    prepay = null
                } else {
                    prepay = json
                }
            } catch (e: Throwable) {
                Log.e(TAG, "order request exception", e)
                callback.invoke("支付失败：下单请求异常（${e.message}）", null)
                prepay = null
            }

            if (prepay == null) {
                return@Thread
            }

            // Step 2: pull up the WeChat pay UI via the SDK.
            try {
                val api: IWXAPI = WXAPIFactory.createWXAPI(rc, appId, true)
                api.registerApp(appId)
                if (!api.isWXAppInstalled) {
                    callback.invoke("未检测到微信，请先安装微信。", null)
                    return@Thread
                }

                val req = PayReq().apply {
                    // getString throws on a missing key. The catch below turns that into a failure
                    // callback.
                    this.appId = prepay.getString("appid")
                    partnerId = prepay.getString("partnerid")
                    prepayId = prepay.getString("prepayid")
                    packageValue = prepay.getString("package")
                    nonceStr = prepay.getString("noncestr")
                    timeStamp = prepay.getString("timestamp")
                    sign = prepay.getString("sign")
                    signType = "RSA"
                }

                // Remember the callback so the SDK result can resolve it asynchronously.
                pendingPayCallback = callback
                val ok = api.sendReq(req)
                if (!ok) {
                    // The callback is cleared on failure so the next purchase isn't blocked as "in
                    // progress".
                    pendingPayCallback = null
                    callback.invoke("支付失败：无法拉起微信支付。", null)
                } else {
                    Log.i(TAG, "pay request sent: order=$cpOrderNumber")
                }
            } catch (e: Throwable) {
                pendingPayCallback = null
                Log.e(TAG, "sendReq exception", e)
                callback.invoke("支付失败：${e.message}", null)
            }
        }.start()
    }

    private fun httpPostForm(urlStr: String, form: Map<String, String>): String {
        val url = URL(urlStr)
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // Both timeouts are in milliseconds: 10 s to connect and 20 s to read.
            connectTimeout = 10000
            readTimeout = 20000
            doOutput = true
        }
        try {
            // Example body: cpOrderNumber=sanguo…&product=nitanbi_30&playerName=a+b&serverID=1.
            // URLEncoder encodes a space as "+".
            val body = form.entries.joinToString("&") { (k, v) ->
                "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
            }
            conn.outputStream.use { os -> os.write(body.toByteArray(Charsets.UTF_8)) }
            // For HTTP status 400 or above, inputStream throws. The caller reports this as an
            // order request exception.
            return conn.inputStream.use { it.reader(Charsets.UTF_8).readText() }
        } finally {
            conn.disconnect()
        }
    }

    companion object {
        const val NAME = "WechatPay"
        const val TAG = "WechatPay"

        /** Pending JS callback awaiting the asynchronous SDK result. */
        @Volatile
        var pendingPayCallback: Callback? = null

        /**
         * Delivers the asynchronous WeChat SDK pay result to the pending JS callback
         * as (error, successMessage).
         */
        fun deliverPayResult(errCode: Int, errStr: String?) {
            // With no pending callback the result is dropped. Clearing the field before invoking
            // ensures each JS callback fires at most once.
            val cb = pendingPayCallback ?: return
            pendingPayCallback = null
            // Only 0 counts as success and -2 as cancel. Any other code appends errStr, or nothing
            // if it is null, plus the code, for example "(-1)".
            when (errCode) {
                0 -> cb.invoke(null, "支付成功，泥潭币将稍后到账。")
                -2 -> cb.invoke("支付取消。", null)
                else -> cb.invoke("支付失败：${errStr ?: ""}($errCode)", null)
            }
        }
    }
}
