/*
 * Drives DouyinSdkModule as JavaScript would, with Robolectric standing in for Douyin.
 * installDouyin registers a package whose activity answers the authorize action. douyinReturns
 * starts DouyinCallbackActivity with a response bundle, as Douyin would. Every JavaScript callback
 * lands in calls as one argument list, error first and result second. The pending authorize
 * callback is static on the module, so setUp clears it before each test. Each test checks the slot
 * is freed again once a result, an error or a resume without a result has been delivered.
 */
package com.elredex.sanguoclient

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** DouyinSdk through DouyinSdkPackage; the test plays Douyin's part on Robolectric's device. */
@RunWith(RobolectricTestRunner::class)
class DouyinSdkModuleTest {
    private val douyin = "com.ss.android.ugc.aweme"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private lateinit var module: DouyinSdkModule
    private lateinit var ctx: BridgeReactContext
    private val calls = mutableListOf<List<Any?>>()
    private val cb = Callback { args -> calls += args.toList() }

    @Before
    fun setUp() {
        DouyinSdkModule.pendingAuthorizeCallback = null
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ctx = BridgeReactContext(app)
        // A resumed activity is needed because authorize starts Douyin from the current activity,
        // which the first test reads back through nextStartedActivity.
        ctx.onHostResume(activity)
        module = DouyinSdkPackage().createNativeModules(ctx)[0] as DouyinSdkModule
    }

    /** Makes Douyin installed, with an activity that answers its authorize action. */
    private fun installDouyin() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = douyin })
        val auth = ComponentName(douyin, "$douyin.AuthActivity")
        pm.addActivityIfNotPresent(auth)
        // Without this package and filter, authorize reports that Douyin is not installed, as the
        // second test shows.
        pm.addIntentFilterForActivity(auth, IntentFilter("com.bytedance.sdk.open.douyin.action.AUTHORIZE")
            .apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Douyin starting DouyinCallbackActivity with [extras] (none when null). */
    private fun douyinReturns(extras: Bundle?): ActivityController<DouyinCallbackActivity> {
        val intent = Intent(app, DouyinCallbackActivity::class.java)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(DouyinCallbackActivity::class.java, intent).setup()
    }

    /**
     * Builds the bundle the SDK's Authorization.Response writes, so the callback activity parses
     * it as a real Douyin reply.
     */
    private fun response(code: Int, authCode: String? = null, state: String? = null, msg: String? = null) =
        Bundle().also {
            Authorization.Response().apply {
                errorCode = code; this.authCode = authCode; this.state = state; errorMsg = msg
            }.toBundle(it)
        }

    @Test
    fun authorizeSendsRequestToDouyinAndDeliversAuthCodeOnce() {
        installDouyin()
        module.init("ck_test_key", cb)
        module.authorize("st42", cb)

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(douyin, sent.`package`)
        val req = Authorization.Request().apply { fromBundle(sent.extras!!) }
        assertEquals("user_info", req.scope)
        assertEquals("st42", req.state)
        // The request names DouyinCallbackActivity as its local entry, which is why douyinReturns
        // starts that activity.
        assertEquals("com.elredex.sanguoclient.DouyinCallbackActivity", req.callerLocalEntry)

        val result = douyinReturns(response(0, authCode = "code9", state = "st42"))
        assertTrue(result.get().isFinishing)
        result.destroy()
        // init answers with null and "ok"; the success result is JSON holding the authCode and
        // state, delivered exactly once.
        assertEquals(listOf(listOf(null, "ok"), listOf(null, """{"authCode":"code9","state":"st42"}""")), calls)
        assertNull(DouyinSdkModule.pendingAuthorizeCallback)
    }

    @Test
    fun authorizeRefusesBeforeInitWhilePendingAndWithoutDouyin() {
        module.authorize("s", cb)
        module.init("ck_test_key", Callback { })
        module.authorize("s", cb)
        // Before init the not-initialised error comes back; after init but with no Douyin
        // installed, the not-installed one. Neither call holds the slot.
        assertEquals(listOf(listOf("抖音登录失败：SDK未初始化。", null), listOf("未检测到抖音应用，请先安装抖音。", null)), calls)
        assertNull(DouyinSdkModule.pendingAuthorizeCallback)

        installDouyin()
        val first = Callback { args -> calls += listOf("first") + args.toList() }
        module.authorize("a", first)
        calls.clear()
        module.authorize("b", cb)
        // A second authorize while one is pending is refused at once and leaves the first callback
        // in place.
        assertEquals(listOf(listOf("抖音登录进行中，请稍候。", null)), calls)
        assertSame(first, DouyinSdkModule.pendingAuthorizeCallback)

        // The user comes back from Douyin with no result: the game resumes and login can start again.
        ctx.onHostPause()
        ctx.onHostResume(activity)
        // Index 1 because the in-progress refusal above is calls[0]; the first callback gets the
        // no-result error.
        assertEquals(listOf("first", "抖音登录失败：未收到授权结果。", null), calls[1])
        module.authorize("c", cb)
        assertSame(cb, DouyinSdkModule.pendingAuthorizeCallback)
    }

    @Test
    fun failedResultsReachJavaScriptOnceAndFreeThePendingSlot() {
        installDouyin()
        module.init("ck_test_key", Callback { })
        // Traced: -2 is a cancel, and -3 with a message shows both code and message. A bundle
        // carrying only a type of 7 is malformed, and no extras means no result.
        val cases = listOf(
            response(-2) to "抖音登录取消。",
            response(-3, msg = "denied") to "抖音登录失败：code=-3 denied",
            Bundle().apply { putInt(BaseResp.KEY_TYPE, 7) } to "抖音登录失败：授权回调数据异常。",
            null to "抖音登录失败：未收到授权结果。",
        )
        for ((extras, err) in cases) {
            calls.clear()
            module.authorize("s", cb)
            val result = douyinReturns(extras)
            // The expected error doubles as the assertion message, naming the failing case.
            assertTrue(err, result.get().isFinishing)
            result.destroy()
            assertEquals(listOf(listOf(err, null)), calls)
            assertNull(DouyinSdkModule.pendingAuthorizeCallback)
        }
    }

    @Test
    fun shareDeclines() {
        module.share("{}", cb)
        assertEquals(listOf(listOf("分享到抖音暂未开放。", null)), calls)
    }

    @Test
    fun reportGameEventReachesAppLog() {
        module.reportGameEvent("login", "uid7", cb)
        module.reportGameEvent("purchase", """{"productId":"gem60","platform":"wechat","fee":600}""", cb)
        assertEquals(listOf(listOf(null, "ok"), listOf(null, "ok")), calls)
        // The purchase line carries the productId, platform and fee from the JSON, between fields
        // the module adds itself.
        assertEquals(listOf("login uid7 true", "purchase nitanbi 泥潭币 gem60 1 CNY wechat true 600"),
            ShadowLog.getLogsForTag("AppLog").map { it.msg })
    }

    @Test
    fun reportGameEventFailsForUnknownEventAndBadPurchaseJson() {
        module.reportGameEvent("levelUp", "3", cb)
        module.reportGameEvent("purchase", "not json", cb)
        assertEquals(listOf("unknown event: levelUp", null), calls[0])
        assertTrue(calls[1][0].toString().startsWith("report failed:"))
        assertNull(calls[1][1])
        // Neither failure writes an AppLog line.
        assertTrue(ShadowLog.getLogsForTag("AppLog").isEmpty())
    }
}
