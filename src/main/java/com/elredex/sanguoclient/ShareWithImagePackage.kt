/*
 * Registers ShareWithImageModule with React Native, creating one module per application context
 * and supplying no view managers.
 */
package com.elredex.sanguoclient

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ShareWithImagePackage : ReactPackage {
    override fun createNativeModules(rc: ReactApplicationContext): List<NativeModule> =
        listOf(ShareWithImageModule(rc))

    override fun createViewManagers(
        rc: ReactApplicationContext,
    ): List<ViewManager<*, *>> = emptyList()
}
