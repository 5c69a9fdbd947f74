/*
 * Runs the game's native calls end to end off a device. main packs the eight optional arguments
 * into a system property and runs the nested Run class under JUnit, which loads it into
 * Robolectric's sandbox. Run reads the arguments back and calls the vendor SDK's static onCreate.
 * It then builds a React context with a resumed activity and gathers the modules from the same
 * three packages MainApplication adds. Last, it drives DouyinSdk, ShareWithImage and WechatPay in
 * turn, with the purchase sent to a local order server.
 */
package com.elredex.sanguoclient.example

import android.app.Activity
import android.content.Context
import com.elredex.sanguoclient.DouyinSdkModule
import com.elredex.sanguoclient.R
import com.elredex.sanguoclient.ShareWithImageModule
import com.elredex.sanguoclient.ShareWithImagePackage
import com.elredex.sanguoclient.WechatPayModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.orderserver.OrderServer
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The JavaScript host's part, under Robolectric: MainApplication's vendor step, a React context with
 * an activity resumed, the native modules of the packages MainApplication adds, and the calls the
 * game makes. Each callback is printed as it comes.
 *
 * Arguments, each optional: clientKey state event eventParam shareText user amount serverId.
 */
class GameHostExample {
    companion object {
        /**
         * Positional defaults, one per argument in the order the class comment lists; amount stays
         * text here and is parsed with toInt when the purchase starts.
         */
        private val DEFAULTS = listOf("example_client_key", "state_1", "login", "player_1", "来玩三国", "player_1", "30", "1")

        @JvmStatic
        fun main(args: Array<String>) {
            // The run below happens in Robolectric's sandbox, which sees system properties only.
            System.setProperty("example.args", DEFAULTS.mapIndexed { i, d -> args.getOrElse(i) { d } }.joinToString("\u0001"))
            val result = JUnitCore.runClasses(Run::class.java)
            result.failures.forEach { println(it.trace) }
            // Failure traces are printed first, and the process exits with 0 only when the test
            // passed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @RunWith(RobolectricTestRunner::class)
    class Run {
        private fun printed(call: String) = Callback { args -> println("$call -> ${args.toList()}") }

        @Test
        fun run() {
            // Splitting on the control character undoes the join in main, so an argument
            // containing that character would shift every later one.
            val arg = System.getProperty("example.args").split("\u0001")
            val app = RuntimeEnvironment.getApplication()
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK")
                .getMethod("onCreate", Context::class.java)
                .invoke(null, app)
            val context = BridgeReactContext(app)
            context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
            val packages = listOf("com.elredex.sanguoclient.DouyinSdkPackage", "com.elredex.sanguoclient.WechatPayPackage")
                .map { Class.forName(it).getDeclaredConstructor().newInstance() as ReactPackage } + ShareWithImagePackage()
            // Modules are keyed by their name, so the casts below fail if a name is absent or maps
            // to a different module class.
            val modules = packages.flatMap { it.createNativeModules(context) }.associateBy { it.name }

            val douyin = modules["DouyinSdk"] as DouyinSdkModule
            douyin.init(arg[0], printed("DouyinSdk.init"))
            douyin.authorize(arg[1], printed("DouyinSdk.authorize"))
            douyin.reportGameEvent(arg[2], arg[3], printed("DouyinSdk.reportGameEvent"))
            (modules["ShareWithImage"] as ShareWithImageModule).share(arg[4], printed("ShareWithImage.share"))

            val server = OrderServer.start(URL(app.getString(R.string.wechat_pay_order_url)).port)
            val paid = CountDownLatch(1)
            (modules["WechatPay"] as WechatPayModule).startPurchase(arg[5], arg[6].toInt(), arg[7]) { args ->
                printed("WechatPay.startPurchase").invoke(*args)
                paid.countDown()
            }
            // Waits at most 30 seconds for the purchase callback; the server is stopped whether or
            // not it came.
            paid.await(30, TimeUnit.SECONDS)
            server.stop()
        }
    }
}
