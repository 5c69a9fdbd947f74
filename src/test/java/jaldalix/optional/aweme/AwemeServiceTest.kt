/*
 * Robolectric tests of the Douyin authorization module running inside the GBCommonSDK host. setUp
 * writes the host config into CoreDataService (Douyin client key, app id, auth switch, cloud flag,
 * union mode and osdk type) and clears the static scope list before it calls GBCommonSDK.onCreate.
 * The first test shows that onCreate registers AwemeService, TicketService and the delegate and
 * configures the Douyin SDK, so the config has to be set before that call. Callback answers
 * collect in responses, and events are read back from logcat through sentLog. The tests cover
 * authorize refusals, the mobile round trip through DouYinEntryActivity, the cloud path, scope
 * building, clearing auth info, role reports, and the host info and image services.
 */
package jaldalix.optional.aweme

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IAuthInfoClearListener
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse
import com.bytedance.ttgame.tob.optional.aweme.api.ticket.ITicketService
import com.bytedance.ttgame.tob.optional.aweme.delegate.api.AwemeDelegateApi
import com.bytedance.ttgame.tob.optional.aweme.delegate.impl.TobAwemeDelegateImpl
import com.bytedance.ttgame.tob.optional.aweme.impl.AwemeService
import com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity
import com.bytedance.ttgame.tob.optional.aweme.impl.ticket.TicketService
import com.google.gson.JsonObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AwemeServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is fetched when the test object is built, before onCreate; the tests change its fields
     * directly to steer the module.
     */
    private val core = ServiceManager.getService(ICoreDataService::class.java) as CoreDataService
    private val responses = mutableListOf<AuthResponse>()
    private val callback = object : AwemeAuthCallback {
        override fun onResponse(response: AuthResponse) {
            responses += response
        }
    }
    private lateinit var activity: Activity
    private lateinit var service: IAwemeService

    @Before
    fun startHost() {
        core.config.clientKey = JsonObject().apply { addProperty("douyin_key", "dy_key") }
        core.config.appId = "1234"
        core.awemeAuthSwitch = true
        core.isRunningCloud = false
        core.unionMode = 0
        core.osdkType = "Android"
        // The scope list is static, so scopes added by an earlier test would otherwise show up in
        // later scope strings.
        AwemeScopeManager.clearScopes()
        GBCommonSDK.onCreate(app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        service = ServiceManager.getService(IAwemeService::class.java)
    }

    /**
     * Takes the last line under CoreDataService's tag that starts with the event name and a space,
     * and parses the JSON after that first space; for example, report_role_request
     * {"role_id":"r1"} gives {"role_id":"r1"}. last throws NoSuchElementException when no such
     * line exists.
     */
    private fun sentLog(event: String): JSONObject =
        JSONObject(ShadowLog.getLogsForTag(CoreDataService.TAG).last { it.msg.startsWith("$event ") }.msg.substringAfter(' '))

    @Test
    fun startConfiguresDouyinSdkWithTheConfigKeyAndRegistersServices() {
        assertTrue(service is AwemeService)
        assertTrue(ServiceManager.getService(ITicketService::class.java) is TicketService)
        assertTrue(ServiceManager.getService(AwemeDelegateApi::class.java) is TobAwemeDelegateImpl)
        assertEquals("dy_key", AwemeServiceManager.getInstance().clientKey)
        val config = DouYinOpenApiFactory.getConfig() as DouYinOpenSDKConfig
        assertEquals("dy_key", config.clientKey)
        val did = ServiceManager.getService(IAppLogService::class.java).did
        assertEquals(did, config.openOptionService.openOptions["device_id"])
        // Events that the Douyin SDK sends go to the same logcat tag as the host's own events,
        // where sentLog finds them.
        config.eventService.sendEvent("sdk_event", JSONObject().put("k", 1))
        assertEquals(1, sentLog("sdk_event").getInt("k"))
    }

    @Test
    fun authorizeRefusesWhenSwitchedOffKeylessOrBeforeInit() {
        core.awemeAuthSwitch = false
        // With the switch off, authorize returns 1 and reports code 1, both to the callback and as
        // fail_status in the request event.
        assertEquals(1, service.authorize(activity, "", callback))
        assertEquals(1, responses.last().errorCode)
        assertEquals(1, sentLog("douyin_authorize_request").getInt("fail_status"))

        core.awemeAuthSwitch = true
        core.config.clientKey = JsonObject().apply { addProperty("douyin_key", "") }
        // loadClientKey rereads douyin_key from the config, so the emptied key takes effect; with
        // the blank fourth argument, the call reports code 3.
        AwemeServiceManager.getInstance().loadClientKey()
        service.authorize(activity, "", callback, " ")
        assertEquals(3, responses.last().errorCode)

        // When the SDK is marked not inited, authorize answers CALL_BEFORE_INIT even though a key
        // argument is given; the size check shows that each of the three calls was answered once.
        GBCommonSDK.setInited(false)
        service.authorize(activity, "", callback, "key")
        assertEquals(AuthResponse.CALL_BEFORE_INIT, responses.last().errorCode)
        assertEquals(3, responses.size)
    }

    @Test
    fun authorizeOnMobileSendsTheRequestAndDouyinResultReachesCallback() {
        val douyin = ComponentName("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.Authorize")
        // A fake Douyin app with an activity for the AUTHORIZE action, so the authorize intent has
        // a target to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(douyin)
        shadowOf(app.packageManager).addIntentFilterForActivity(douyin, IntentFilter("com.bytedance.sdk.open.douyin.action.AUTHORIZE").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        AwemeScopeManager.addScopes(listOf("extra.scope"))

        assertEquals(0, service.authorize(activity, "a,,b", callback, " "))
        val request = Authorization.Request().apply { fromBundle(shadowOf(activity).nextStartedActivity.extras!!) }
        // "a,,b" loses its empty piece, the built-in user_info and bind scopes follow the caller's
        // scopes, and the added extra.scope comes last.
        assertEquals("a,b,user_info,webcast.game.doulink.game2dy.bind,extra.scope", request.scope)
        assertFalse(request.state.isNullOrEmpty())
        assertEquals(DouYinEntryActivity::class.java.name, request.callerLocalEntry)
        // The config app id "1234" arrives in open_extra as the number 1234.
        assertEquals(1234, JSONObject(request.extras.getString("open_extra")!!).getInt("osdk_extra_info_app_id"))
        assertEquals(0, sentLog("douyin_authorize_request").getInt("fail_status"))

        val result = Bundle().also {
            // This is the bundle Douyin would send back: a successful response (error code 0) with
            // an auth code, which DouYinEntryActivity reads before it finishes.
            Authorization.Response().apply { authCode = "code"; grantedPermissions = "user_info" }.toBundle(it)
        }
        val entry = Robolectric.buildActivity(DouYinEntryActivity::class.java, Intent().putExtras(result)).setup().get()
        assertTrue(entry.isFinishing)
        val response = responses.single()
        assertTrue(response.isSuccess)
        assertEquals("code", response.authCode)
        assertEquals(AuthResponse.ENV_MOBILE, response.authorizeEnv)
        assertEquals("success", sentLog("douyin_authorize").getString("result"))
    }

    @Test
    fun authorizeInCloudHandsScopesToCloudService() {
        core.isRunningCloud = true
        service.authorize(activity, "", callback)
        val response = responses.single()
        assertEquals(-1, response.errorCode)
        // In cloud the bind scope is left out (see the next test), so an empty scope argument
        // yields user_info alone, and the error names it.
        assertEquals("no cloud game host for scope user_info", response.errorMsg)
        assertTrue(response.isCloudGame)
    }

    @Test
    fun bindScopeIsLeftOutWhenIgnoredOrMergedOrInCloud() {
        val bind = "webcast.game.doulink.game2dy.bind"
        // Setting ignore_game2dy_bind to 1 in the extra JSON drops the bind scope in setUp's mode.
        assertFalse(bind in AwemeScopeManager.buildScope("", JSONObject().put("ignore_game2dy_bind", 1)))
        // The fields changed below are not restored; setUp writes them again before the next test.
        core.unionMode = 1
        assertTrue(bind in AwemeScopeManager.buildScope("", JSONObject()))
        core.osdkType = "Android_Merge"
        assertFalse(bind in AwemeScopeManager.buildScope("", JSONObject()))
        core.unionMode = 0
        core.isRunningCloud = true
        assertFalse(bind in AwemeScopeManager.buildScope("", JSONObject()))
    }

    @Test
    fun clearingAuthInfoClearsBeforeListenersAndSkipsRemovedOnes() {
        val manager = AwemeServiceManager.getInstance()
        manager.setDouYinAuthInfo(DouYinAuthInfo("token", "open_id"))
        assertEquals("token", manager.accessToken)
        assertEquals("open_id", manager.openId)
        AwemeScopeManager.addScopes(listOf("s"))
        val seen = mutableListOf<Boolean>()
        val kept = object : IAuthInfoClearListener {
            override fun onAuthInfoClear() {
                // This is true only if the auth info and the scopes are already cleared when the
                // listeners run.
                seen += manager.douYinAuthInfo == null && AwemeScopeManager.getScopes().isEmpty()
            }
        }
        val removed = object : IAuthInfoClearListener {
            override fun onAuthInfoClear() {
                seen += false
            }
        }
        // kept is added twice but is expected to run once, and removed is taken off before the
        // clear, so seen ends as a single true.
        manager.addAuthClearListener(kept)
        manager.addAuthClearListener(kept)
        manager.addAuthClearListener(removed)
        manager.removeAuthClearListener(removed)
        service.clearDouYinAuthInfo()
        manager.removeAuthClearListener(kept)
        assertEquals(listOf(true), seen)
        // After clearing, the token and open id read as empty strings, not null.
        assertEquals("", manager.accessToken)
        assertEquals("", manager.openId)
    }

    @Test
    fun roleReportsCarryRoleFieldsWithExtraAndUserReplaced() {
        // The extra JSON string is sent as a nested object, and the report's game_user_id is the
        // first argument of reportRoleRequest, not role_user.
        val role = AwemeRoleInfo("1234", "role_user", 2, roleID = "r1", serverName = "s1", extra = """{"vip":3}""")
        AwemeAppLogUtils.reportRoleRequest("game_user", role)
        val request = sentLog("report_role_request")
        assertEquals("r1", request.getString("role_id"))
        assertEquals("s1", request.getString("server_name"))
        assertEquals(2, request.getInt("union_type"))
        assertEquals("game_user", request.getString("game_user_id"))
        assertEquals(3, request.getJSONObject("extra").getInt("vip"))

        AwemeAppLogUtils.reportRoleResult("game_user", role, false, 7, "bad")
        val result = sentLog("report_role_result")
        assertEquals("fail", result.getString("result"))
        assertEquals(7, result.getInt("fail_status"))
        assertEquals("bad", result.getString("fail_msg"))
        // The failure message fills both fail_msg and reason.
        assertEquals("bad", result.getString("reason"))
        assertEquals("r1", result.getString("role_id"))

        // An extra that is not JSON leaves the whole request event empty, not just the extra
        // field.
        AwemeAppLogUtils.reportRoleRequest("game_user", AwemeRoleInfo("1234", "u", 0, extra = "not json"))
        assertEquals(0, sentLog("report_role_request").length())
    }

    @Test
    fun hostInfoAndImageServicesServeTheDouyinSdk() {
        val info = AwemeHostInfoService(app)
        // deviceId is the decimal string of HashUtil.longHashCode applied to the AppLog device id.
        assertEquals(HashUtil.longHashCode(ServiceManager.getService(IAppLogService::class.java).did).toString(), info.deviceId)
        assertEquals("2.9.3", info.versionName)
        assertEquals("293", info.versionCode)
        assertEquals("293", info.updateVersionCode)

        val file = File(app.cacheDir, "image.png")
        // A 4x4 PNG on disk for loadImage to read.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = ImageView(app)
        AwemeImageService().loadImage(app, LoadImageOptions().apply { targetView = image; this.file = file; isCenterCrop = true })
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.scaleType)
        assertTrue(image.drawable != null)

        val empty = ImageView(app)
        AwemeImageService().loadImage(app, LoadImageOptions().apply { targetView = empty; isFitXY = true })
        AwemeImageService().loadImage(app, LoadImageOptions().apply { targetView = View(app); this.file = file })
        // With no file, the scale flag is not applied: the view keeps ImageView's default
        // FIT_CENTER and gets no drawable, and a plain View target is expected not to throw.
        assertEquals(ImageView.ScaleType.FIT_CENTER, empty.scaleType)
        assertNull(empty.drawable)
    }
}
