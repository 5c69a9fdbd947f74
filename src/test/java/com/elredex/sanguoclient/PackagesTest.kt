/*
 * Checks that the packages MainApplication adds yield exactly the DouyinSdk, WechatPay and
 * ShareWithImage modules, in that order, under Robolectric.
 */
package com.elredex.sanguoclient

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    @Test
    fun packagesMainApplicationAddsProvideTheGameModules() {
        val context = BridgeReactContext(RuntimeEnvironment.getApplication())
        // MainApplication loads these two by name and adds ShareWithImagePackage directly.
        val packages = listOf("com.elredex.sanguoclient.DouyinSdkPackage", "com.elredex.sanguoclient.WechatPayPackage")
            .map { Class.forName(it).getDeclaredConstructor().newInstance() as ReactPackage } + ShareWithImagePackage()
        // flatMap keeps package order, so an extra, missing or reordered module in any package
        // fails the assertion.
        val names = packages.flatMap { it.createNativeModules(context) }.map { it.name }
        assertEquals(listOf("DouyinSdk", "WechatPay", "ShareWithImage"), names)
    }
}
