/*
 * Exposes DouyinSdkModule as this package's only native module, with no view managers;
 * MainApplication creates it by reflection when the class is present.
 */
package com.elredex.sanguoclient

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class DouyinSdkPackage : ReactPackage {
    override fun createNativeModules(rc: ReactApplicationContext): List<NativeModule> =
        listOf(DouyinSdkModule(rc))

    override fun createViewManagers(rc: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
