/*
 * Shares caller-supplied text through the Android share sheet and, when the app icon can be
 * rendered, attaches that icon as a PNG. share() writes the bitmap from appIconBitmap to the cache
 * directory and exposes it as a FileProvider content URI. It then builds an ACTION_SEND intent and
 * hides camera/gallery-like targets from the chooser. If every target matches, it sends a
 * text-only intent instead. When starting a chooser fails, sendFallback shows an unfiltered
 * chooser; if that also fails, fail() reports an error string as the callback's first argument.
 */
package com.elredex.sanguoclient

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import java.io.File
import java.io.FileOutputStream

/**
 * "分享带图片"原生模块：把应用图标作为图片附件，
 * 与文字一起通过系统分享面板发送，而不仅仅是文字。
 *
 * JS 接口：ShareWithImage.share(text, callback)，callback(error, result)。
 */
@ReactModule(name = ShareWithImageModule.NAME)
class ShareWithImageModule(private val rc: ReactApplicationContext) :
    ReactContextBaseJavaModule(rc) {

    /**
     * React Native exposes this module to JS under NAME.
     */
    override fun getName() = NAME

    /** 把任意 Drawable（包括自适应图标）转成可写出的 Bitmap，失败返回 null。 */
    private fun appIconBitmap(): Bitmap? {
        // Any failure, such as icon lookup or bitmap allocation, yields null, and share() then
        // sends plain text only.
        return try {
            val drawable = rc.packageManager.getApplicationIcon(rc.packageName)
            // A BitmapDrawable already holds a bitmap, so it is returned without drawing.
            if (drawable is BitmapDrawable) return drawable.bitmap
            // A drawable without an intrinsic size (for example -1) gets a 192 px side, so a -1 by
            // -1 icon becomes a 192x192 bitmap.
            val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 192
            val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 192
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            // A drawable paints only inside its bounds, so the bounds must cover the whole bitmap
            // before draw().
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            bmp
        } catch (e: Throwable) {
            Log.w(TAG, "app icon failed: ${e.message}")
            null
        }
    }

    /** 目标过滤失败时的兜底：不做过滤，直接用给定意图打开分享面板。 */
    private fun sendFallback(
        activity: Activity,
        intent: Intent,
        callback: Callback,
        cause: Throwable,
    ) {
        try {
            Log.w(TAG, "target filtering failed: ${cause.message}")
            // No EXTRA_EXCLUDE_COMPONENTS is set here, so every target that accepts the intent is
            // offered.
            val chooser = Intent.createChooser(intent, "分享游戏").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(chooser)
            callback.invoke(null, "ok")
        } catch (e: Throwable) {
            // If even the unfiltered chooser cannot start, the error is reported through the
            // callback.
            fail(callback, e)
        }
    }

    private fun fail(callback: Callback, e: Throwable) {
        Log.e(TAG, "share failed: ${e.message}", e)
        callback.invoke("分享失败：${e.message}", null)
    }

    @ReactMethod
    fun share(text: String, callback: Callback) {
        val activity = reactApplicationContext.currentActivity
        // Without a current activity there is nothing to start the chooser from, so the call ends
        // with an error.
        if (activity == null) {
            callback.invoke("分享失败：无法获取当前界面。", null)
            return
        }

        try {
            // 1) 把应用图标落盘到应用缓存目录，经 FileProvider 对外提供内容 URI。
            val bitmap = appIconBitmap()
            var contentUri: Uri? = null
            if (bitmap != null) {
                // Each call writes the same share/gameicon.png path, overwriting the previous
                // icon.
                val dir = File(activity.cacheDir, "share")
                dir.mkdirs()
                val file = File(dir, "gameicon.png")
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                // getUriForFile throws if no provider with this authority covers the file; the
                // outer catch turns that into fail().
                contentUri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".sharefileprovider",
                    file
                )
            }

            // 2) 构造分享意图：有图片就发图片+文字，否则退化为纯文本
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = if (contentUri != null) "image/png" else "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
                if (contentUri != null) {
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                    // The receiving app needs this grant to read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }

            val pm = activity.packageManager

            try {
                // 3) 排除相机/相册类目标：只要存在未排除的目标就用过滤面板，全为相机/相册才退回纯文字。
                val imageTargetPackages = listOf("camera", "gallery", "photos", "album")
                val targetActivities = pm.queryIntentActivities(shareIntent, 0)
                    .mapNotNull { it.activityInfo }
                // Matching is a case-insensitive substring test on both the class and the package
                // name. For example, a package containing "gallery" is excluded.
                val excluded = targetActivities.filter { info ->
                    imageTargetPackages.any { p ->
                        info.name.contains(p, ignoreCase = true) ||
                            info.packageName.contains(p, ignoreCase = true)
                    }
                }
                val remaining = targetActivities.filter { it !in excluded }
                Log.i(TAG, "share targets=${targetActivities.size} excluded=${excluded.size} remaining=${remaining.size}")

                // Three cases: no targets match, so show the plain chooser; some match and some
                // don't, so hide the matches; all match, so send text only. An empty target list
                // counts as the first case.
                if (excluded.isEmpty() || remaining.isNotEmpty()) {
                    val chooser = Intent.createChooser(shareIntent, "分享游戏").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (excluded.isNotEmpty()) {
                        val exclusions = excluded.map { ComponentName(it.packageName, it.name) }
                        // The chooser expects an array of ComponentName here, not a list.
                        chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclusions.toTypedArray())
                    }
                    activity.startActivity(chooser)
                    callback.invoke(null, "ok")
                } else {
                    // This intent drops the image stream and read grant, so only the text is
                    // shared.
                    val textIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, text)
                    }
                    try {
                        val chooser = Intent.createChooser(textIntent, "分享游戏").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(chooser)
                        callback.invoke(null, "ok")
                    } catch (e: Throwable) {
                        sendFallback(activity, textIntent, callback, e)
                    }
                }
            } catch (e: Throwable) {
                // Any throw during the query, filtering or chooser start retries with the
                // unfiltered image intent.
                sendFallback(activity, shareIntent, callback, e)
            }
        } catch (e: Throwable) {
            // This catch covers the icon file write and the URI creation.
            fail(callback, e)
        }
    }

    companion object {
        const val NAME = "ShareWithImage"
        const val TAG = "ShareWithImage"
    }
}
