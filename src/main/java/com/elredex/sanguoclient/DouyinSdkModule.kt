/*
 * Bridges Douyin login and game-event reporting to React Native, and every JS-facing method
 * answers through a callback called as (error, result) with exactly one argument non-null. init
 * stores the client key, which authorize requires. authorize parks the JS callback in the
 * companion field pendingAuthorizeCallback and launches Douyin. DouyinCallbackActivity,
 * onHostResume or the callback activity's onDestroy later empty that field through
 * deliverAuthorizeResult. reportGameEvent reaches the game SDK's app-log service entirely by
 * reflection and answers "skip" when that SDK is absent.
 */
package com.elredex.sanguoclient

import android.app.Activity
import android.util.Log

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

import org.json.JSONObject

/**
 * 抖音 SDK 的 Android 原生 Module（RN 中名为 "DouyinSdk"）。
 *
 * init     — 初始化 DouYinOpenApiFactory
 * authorize — 拉起抖音授权页，结果经 DouyinCallbackActivity 投回
 * share    — 分享到抖音（暂未开放）
 * reportGameEvent — 经 IAppLogService 上报 register/login/purchase 等游戏事件
 */
@ReactModule(name = DouyinSdkModule.NAME)
class DouyinSdkModule(private val rc: ReactApplicationContext) :
    ReactContextBaseJavaModule(rc), LifecycleEventListener {

    /**
     * Registering as a lifecycle listener is what makes onHostResume run when the game returns to
     * the foreground.
     */
    init {
        rc.addLifecycleEventListener(this)
    }

    override fun getName(): String = NAME

    /**
     * The game comes back to the front. A login still pending here got no result from Douyin (the
     * user left it without finishing), so it fails and authorize can run again.
     */
    override fun onHostResume() {
        // One-shot: does nothing when no login is pending.
        deliverAuthorizeResult(null, null, "抖音登录失败：未收到授权结果。")
    }

    override fun onHostPause() {}

    override fun onHostDestroy() {}

    private var clientKey: String = ""

    companion object {
        const val NAME = "DouyinSdk"
        const val TAG = "DouyinSdk"

        /**
         * 授权结果回调持有器。authorize 拉起抖音时把 JS callback 存这里；DouyinCallbackActivity
         * 在独立 Activity 中收到授权结果后，通过本伴生对象取出 callback 并投回 JS。
         */
        @Volatile
        var pendingAuthorizeCallback: Callback? = null

        /** 由 DouyinCallbackActivity 调用，把抖音授权结果投回 JS（一次性）。 */
        fun deliverAuthorizeResult(authCode: String?, state: String?, err: String?) {
            // Reading and then clearing the field makes delivery one-shot: later calls, such as
            // onHostResume after a real result, return here.
            val cb = pendingAuthorizeCallback ?: return
            pendingAuthorizeCallback = null
            // An error string wins over any auth code passed with it.
            if (err != null) {
                cb.invoke(err, null)
                return
            }
            if (authCode.isNullOrEmpty()) {
                cb.invoke("抖音登录失败：未获取到授权码。", null)
                return
            }
            // Example: authCode "abc" with a null state yields {"authCode":"abc","state":""} as
            // the second callback argument.
            val json = JSONObject()
            json.put("authCode", authCode)
            json.put("state", state ?: "")
            cb.invoke(null, json.toString())
        }
    }

    // ── init ────────────────────────────────────────────────────────────────

    /**
     * @param clientKey 抖音开放平台 client_key
     * @param callback (err: string, ok: string)
     */
    @ReactMethod
    fun init(clientKey: String, callback: Callback) {
        this.clientKey = clientKey
        try {
            DouYinOpenApiFactory.init(DouYinOpenConfig(clientKey))
            // Only the first six characters of the key are logged.
            Log.i(NAME, "init ok: clientKey=${clientKey.take(6)}...")
            callback.invoke(null, "ok")
        } catch (t: Throwable) {
            Log.e(NAME, "init failed: ${t.message}", t)
            callback.invoke("抖音SDK初始化失败：${t.message}", null)
        }
    }

    // ── authorize ───────────────────────────────────────────────────────────

    @ReactMethod
    fun authorize(state: String, callback: Callback) {
        // Each early check answers the new callback and leaves any login that is already pending
        // untouched.
        if (clientKey.isEmpty()) {
            callback.invoke("抖音登录失败：SDK未初始化。", null)
            return
        }
        val activity = reactApplicationContext.currentActivity ?: run {
            callback.invoke("抖音登录失败：无法获取当前界面。", null)
            return
        }
        // Only one login may be in flight; a second call is refused rather than replacing the
        // stored callback.
        if (pendingAuthorizeCallback != null) {
            callback.invoke("抖音登录进行中，请稍候。", null)
            return
        }

        val api = DouYinOpenApiFactory.create(activity)
        if (!api.isAppInstalled) {
            callback.invoke("未检测到抖音应用，请先安装抖音。", null)
            return
        }

        // The callback is stored before api.authorize so it is in place for whatever delivers the
        // result, and it is cleared again if the launch fails.
        pendingAuthorizeCallback = callback
        // The request asks for the user_info scope and carries the JS state through to the result.
        // It names DouyinCallbackActivity in this app's own package as the entry that receives the
        // result.
        val request = Authorization.Request()
        request.scope = "user_info"
        request.state = state
        // 授权结果回传到本应用的 DouyinCallbackActivity
        request.callerLocalEntry = "${activity.packageName}.DouyinCallbackActivity"
        val ok = try {
            api.authorize(request)
        } catch (t: Throwable) {
            Log.e(NAME, "authorize exception: ${t.message}", t)
            false
        }
        if (!ok) {
            pendingAuthorizeCallback = null
            callback.invoke("抖音登录失败：无法拉起抖音授权页。", null)
            return
        }
        Log.i(NAME, "authorize request sent")
    }

    // ── share ───────────────────────────────────────────────────────────────

    @ReactMethod
    fun share(payloadJson: String, callback: Callback) {
        // Always reports that sharing is not available; payloadJson is never read.
        callback.invoke("分享到抖音暂未开放。", null)
    }

    // ── reportGameEvent ─────────────────────────────────────────────────────

    private var appLogService: Any? = null
    private var appLogServiceResolved = false

    /** 反射拿 IAppLogService 单例，拿不到则返回 null。只解析一次。 */
    private fun resolveAppLogService(): Any? {
        if (appLogServiceResolved) return appLogService
        // The flag is set before the lookup, so a null result is cached as well and the reflection
        // runs at most once per module instance.
        appLogServiceResolved = true
        appLogService = try {
            // GBCommonSDK is the class MainApplication.onCreate initializes; getService is static
            // and takes the interface's Class object.
            val clazz = Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK")
            val ifc = Class.forName("com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService")
            val getService = clazz.getMethod("getService", Class::class.java)
            getService.invoke(null, ifc)
        } catch (_: ClassNotFoundException) {
            // A missing class means the SDK is not in this build and is not logged; other failures
            // are logged, and in both cases the service stays null from then on.
            null
        } catch (t: Throwable) {
            Log.w(TAG, "resolveAppLogService failed: ${t.message}")
            null
        }
        return appLogService
    }

    /**
     * 上报抖音游戏事件。
     * @param event register / login / purchase / setUserId / createRole
     * @param param JSON（purchase 形态：{productId,fee,platform}；其余为字符串）
     */
    @ReactMethod
    fun reportGameEvent(event: String, param: String, callback: Callback) {
        // Without the service, every event, even an unknown name, answers (null, "skip").
        val svc = resolveAppLogService()
        if (svc == null) {
            callback.invoke(null, "skip")
            return
        }
        try {
            val cls = svc.javaClass
            // Methods are looked up on the runtime class of the service object; register and login
            // pass param together with a fixed true flag.
            when (event) {
                "register" -> cls.getMethod("onEventRegister", String::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(svc, param, true)
                "login" -> cls.getMethod("onEventLogin", String::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(svc, param, true)
                "setUserId" -> cls.getMethod("setUserUniqueID", String::class.java).invoke(svc, param)
                "createRole" -> cls.getMethod("onEventCreateGameRole", String::class.java).invoke(svc, param)
                "purchase" -> {
                    // param must be a JSON object here, and a parse error lands in the catch
                    // below. Through optString and optInt, a missing productId or platform becomes
                    // an empty string and a missing fee becomes 0.
                    val j = JSONObject(param)
                    cls.getMethod(
                        "onEventPurchase",
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType
                    ).invoke(
                        svc,
                        "nitanbi", "泥潭币", j.optString("productId"),
                        1, "CNY", j.optString("platform"), true, j.optInt("fee")
                    )
                }
                else -> {
                    // An unknown name answers with an error and returns before the success log.
                    callback.invoke("unknown event: $event", null); return
                }
            }
            Log.i(TAG, "reportGameEvent: $event($param)")
            callback.invoke(null, "ok")
        } catch (t: Throwable) {
            Log.w(TAG, "reportGameEvent failed: $event ${t.message}")
            callback.invoke("report failed: ${t.message}", null)
        }
    }
}
