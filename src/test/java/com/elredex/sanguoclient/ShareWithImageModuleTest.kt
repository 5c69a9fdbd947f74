/*
 * Robolectric tests of the module that ShareWithImagePackage creates. Each share resumes the React
 * context with a Robolectric activity, calls share with a text and a Callback that stores its
 * arguments in results, and then reads the ACTION_CHOOSER intent that the activity started. setUp
 * has to run before the module is made: it gives the package manager an app icon and empties
 * FileProvider's static root cache. addTarget registers image/png ACTION_SEND activities, and the
 * tests check which of them the chooser excludes, or whether the share falls back to plain text.
 */
package com.elredex.sanguoclient

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.FileProvider
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import java.io.File
import org.junit.Assert.assertArrayEquals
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

@RunWith(RobolectricTestRunner::class)
class ShareWithImageModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The context starts with no current activity. share() resumes it, and
     * failsWithoutCurrentActivity skips that call to reach the no-activity error.
     */
    private val ctx = BridgeReactContext(app)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val results = mutableListOf<List<Any?>>()
    private lateinit var module: ShareWithImageModule

    @Before
    fun setUp() {
        // Robolectric's package manager knows no icon until one is set: the manifest's.
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, app.getDrawable(R.mipmap.ic_launcher))
        // FileProvider keeps each authority's roots in a static map, but each test has a new cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // single() throws unless the package returns exactly one native module, and the cast fails
        // if that module is of another class.
        module = ShareWithImagePackage().createNativeModules(ctx).single() as ShareWithImageModule
    }

    /** Registers an app that takes image/png shares. */
    private fun addTarget(pkg: String, cls: String): ComponentName {
        val cn = ComponentName(pkg, cls)
        val spm = shadowOf(app.packageManager)
        spm.addActivityIfNotPresent(cn)
        spm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/png")
        })
        return cn
    }

    /** Shares and returns the chooser that was started. */
    private fun share(): Intent {
        ctx.onHostResume(activity)
        module.share("来玩三国", Callback { args -> results.add(args.toList()) })
        // This is checked right after share returns, so the module must answer synchronously and
        // once, with a null error and "ok".
        assertEquals(listOf(listOf(null, "ok")), results)
        // nextStartedActivity removes the intent from the shadow's queue, so share() can read each
        // chooser only once.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser
    }

    @Test
    fun sharesIconThroughFileProvider() {
        val inner = share().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", inner.type)
        assertEquals("来玩三国", inner.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(
            Uri.parse("content://com.elredex.sanguoclient.sharefileprovider/share/gameicon.png"),
            inner.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java),
        )
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue(inner.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(File(activity.cacheDir, "share/gameicon.png").length() > 0)
    }

    @Test
    fun excludesCameraAndGalleryTargets() {
        val camera = addTarget("com.android.camera", "com.android.camera.ShareActivity")
        addTarget("com.example.chat", "com.example.chat.SendActivity")
        val excluded = share().getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, ComponentName::class.java)
        assertArrayEquals(arrayOf(camera), excluded)
    }

    @Test
    fun onlyImageTargetsFallBackToText() {
        // With only these two image/png targets registered, the test expects the share to drop the
        // image and send text with no exclusion list.
        addTarget("com.example.viewer", "com.example.viewer.GalleryActivity")
        addTarget("com.google.android.apps.photos", "com.example.Send")
        val chooser = share()
        val inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", inner.type)
        assertFalse(inner.hasExtra(Intent.EXTRA_STREAM))
        assertFalse(chooser.hasExtra(Intent.EXTRA_EXCLUDE_COMPONENTS))
    }

    @Test
    fun failsWithoutCurrentActivity() {
        module.share("来玩三国", Callback { args -> results.add(args.toList()) })
        assertEquals(listOf(listOf("分享失败：无法获取当前界面。", null)), results)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
