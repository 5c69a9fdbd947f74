package com.elredex.sanguoclient

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * MainApplication loads this package by name; without it JS does not see WechatPay.
 */
class WechatPayPackage : ReactPackage {
    override fun createNativeModules(rc: ReactApplicationContext): List<NativeModule> =
        listOf(WechatPayModule(rc))

    /**
     * The package provides no native views.
     */
    override fun createViewManagers(
        rc: ReactApplicationContext,
    ): List<ViewManager<*, *>> = emptyList()
}
