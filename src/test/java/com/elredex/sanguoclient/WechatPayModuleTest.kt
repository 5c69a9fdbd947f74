/*
 * Robolectric tests of the WeChat pay module from WechatPayPackage, with an OrderServer on the
 * port of the wechat_pay_order_url resource acting as the order backend. purchase calls
 * startPurchase and then waits on a blocking queue, because the result arrives from a worker
 * thread. The static pendingPayCallback is shared across tests, so setUp and tearDown both clear
 * it, and tearDown also stops any server a test started. The tests follow a purchase to the server
 * and on to the missing-WeChat error, cover refusals made before the request, and check that
 * deliverPayResult resolves a pending callback.
 */
package com.elredex.sanguoclient

import android.app.Activity
import android.content.Intent
import com.elredex.sanguoclient.wxapi.WXPayEntryActivity
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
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
import stubs.orderserver.OrderServer

@RunWith(RobolectricTestRunner::class)
class WechatPayModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * URL.port is -1 when the resource gives no explicit port, so the resource is expected to name
     * one for OrderServer to bind.
     */
    private val port = URL(app.getString(R.string.wechat_pay_order_url)).port
    private val results = LinkedBlockingQueue<List<Any?>>()
    private val callback = Callback { args -> results.add(args.toList()) }
    private lateinit var module: WechatPayModule
    private var server: OrderServer? = null

    @Before
    fun setUp() {
        WechatPayModule.pendingPayCallback = null
        val ctx = BridgeReactContext(app)
        ctx.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        module = WechatPayPackage().createNativeModules(ctx).single() as WechatPayModule
    }

    @After
    fun tearDown() {
        server?.stop()
        WechatPayModule.pendingPayCallback = null
    }

    /** The callback of a purchase comes from the worker thread. */
    private fun purchase(user: String, amount: Int): List<Any?> {
        module.startPurchase(user, amount, "s7", callback)
        // poll gives null after 30 seconds, and !! then turns a missing callback into a test
        // failure.
        return results.poll(30, TimeUnit.SECONDS)!!
    }

    @Test
    fun purchaseOrdersFromServerThenFindsNoWechat() {
        server = OrderServer.start(port)
        assertEquals(listOf("未检测到微信，请先安装微信。", null), purchase("刘备 1", 30))
        val order = server!!.lastOrder()
        assertEquals("nitanbi_30", order["product"])
        assertEquals("刘备 1", order["playerName"])
        assertEquals("s7", order["serverID"])
        assertTrue(order["cpOrderNumber"]!!.matches(Regex("sanguo\\d{17}")))
        assertNull(WechatPayModule.pendingPayCallback)
    }

    @Test
    fun refusesUnknownAmountAndSecondPay() {
        // No server runs in this test, yet the error is about the tier, so amount 31 is refused
        // before any order request is made.
        assertEquals(listOf("支付失败：未知商品档位(31)。", null), purchase("p", 31))
        val pending = Callback { }
        WechatPayModule.pendingPayCallback = pending
        assertEquals(listOf("微信支付进行中，请稍候。", null), purchase("p", 30))
        // A second purchase must not replace or clear a payment that is already waiting.
        assertSame(pending, WechatPayModule.pendingPayCallback)
    }

    @Test
    fun orderServerRefusalsReachCallback() {
        // Nothing listens yet, so the order request fails.
        val (error, result) = purchase("p", 30)
        assertTrue(error as String, error.startsWith("支付失败：下单请求异常（"))
        assertNull(result)
        // An empty player name is a missing field to the server; its error text passes as is.
        server = OrderServer.start(port)
        assertEquals(listOf("缺少字段：playerName", null), purchase("", 100))
    }

    @Test
    fun payResultResolvesPendingCallbackOnce() {
        WechatPayModule.pendingPayCallback = callback
        // An intent that WeChat did not send is refused by the SDK: the activity just closes.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).create().get()
        assertTrue(entry.isFinishing)
        assertSame(callback, WechatPayModule.pendingPayCallback)

        WechatPayModule.deliverPayResult(0, null)
        WechatPayModule.deliverPayResult(-2, null)
        // Code 0 resolves and clears the pending callback, so the -2 delivered next finds no
        // callback and adds nothing to the queue.
        assertEquals(listOf(null, "支付成功，泥潭币将稍后到账。"), results.poll())
        assertNull(results.poll())
        for ((code, expected) in listOf(-2 to "支付取消。", -1 to "支付失败：签名错误(-1)")) {
            WechatPayModule.pendingPayCallback = callback
            // The message is passed for both codes: the cancel text leaves it out, and the -1 text
            // puts it before the code.
            WechatPayModule.deliverPayResult(code, "签名错误")
            assertEquals(listOf(expected, null), results.poll())
        }
    }
}
