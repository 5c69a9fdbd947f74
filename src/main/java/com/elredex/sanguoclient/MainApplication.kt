/*
 * Sets up the React Native host and the channel SDKs for the app process. The host is built lazily
 * from the autolinked packages plus ShareWithImagePackage and any channel package class present in
 * the build. Each channel package is found by name and created through its no-argument
 * constructor. onCreate hands the Application to the Honor and Douyin game SDKs when their classes
 * exist, then calls loadReactNative.
 */
package com.elredex.sanguoclient

import android.app.Application

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.defaults.DefaultReactHost

class MainApplication : Application(), ReactApplication {

  /**
   * Built on first access, so the reflective lookups run once. Each package catches only
   * ClassNotFoundException, so any other failure escapes this initializer, such as a missing
   * no-argument constructor or a class that is not a ReactPackage.
   */
  override val reactHost: ReactHost by lazy {
    val packages = PackageList(this).packages
    packages.add(ShareWithImagePackage())
    try {
      @Suppress("UNCHECKED_CAST")
      val tp = Class.forName("com.elredex.sanguoclient.TaptapGamePackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(tp)
    } catch (_: ClassNotFoundException) {
      // TapTap SDK 尚未添加，跳过
    }
    // 添加 DouyinSdkPackage：抖音 SDK 原生模块。
    try {
      @Suppress("UNCHECKED_CAST")
      val dsp = Class.forName("com.elredex.sanguoclient.DouyinSdkPackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(dsp)
    } catch (_: ClassNotFoundException) {
      // 未包含 DouyinSdkPackage 的渠道跳过。
    }
    // 添加 DouyinSharePackage：抖音分享原生模块。
    try {
      @Suppress("UNCHECKED_CAST")
      val shp = Class.forName("com.elredex.sanguoclient.DouyinSharePackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(shp)
    } catch (_: ClassNotFoundException) {
      // 未包含 DouyinSharePackage 的渠道跳过。
    }
    // 添加 HuaweiIAPPackage：华为应用内支付原生模块。
    try {
      @Suppress("UNCHECKED_CAST")
      val hp = Class.forName("com.elredex.sanguoclient.HuaweiIAPPackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(hp)
    } catch (_: ClassNotFoundException) {
      // 未包含 HuaweiIAPPackage 的渠道跳过。
    }
    // 添加 HuaweiGameServicePackage：华为账号（游戏登录）原生模块。
    try {
      @Suppress("UNCHECKED_CAST")
      val hgsp = Class.forName("com.elredex.sanguoclient.HuaweiGameServicePackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(hgsp)
    } catch (_: ClassNotFoundException) {
      // 未包含 HuaweiGameServicePackage 的渠道跳过。
    }
    // 添加 HonorGameServicePackage：荣耀账号（游戏登录）原生模块。
    try {
      @Suppress("UNCHECKED_CAST")
      val hgsp = Class.forName("com.elredex.sanguoclient.HonorGameServicePackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(hgsp)
    } catch (_: ClassNotFoundException) {
      // 未包含 HonorGameServicePackage 的渠道跳过。
    }
    // 添加 Xiaomi/Oppo/Vivo Game Service Package：小米/OPPO/VIVO账号（游戏登录）原生模块，仅对应渠道包含。
    for (cls in listOf(
      "com.elredex.sanguoclient.XiaomiGameServicePackage",
      "com.elredex.sanguoclient.OppoGameServicePackage",
      "com.elredex.sanguoclient.VivoGameServicePackage"
    )) {
      // Each vendor name is tried separately, so a missing class skips only that one package.
      try {
        @Suppress("UNCHECKED_CAST")
        val gp = Class.forName(cls).getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
        packages.add(gp)
      } catch (_: ClassNotFoundException) {
        // 仅对应渠道包含；其它渠道无，跳过。
      }
    }
    // 添加 WechatPayPackage：微信支付原生模块。
    try {
      @Suppress("UNCHECKED_CAST")
      val wpp = Class.forName("com.elredex.sanguoclient.WechatPayPackage")
              .getDeclaredConstructor().newInstance() as com.facebook.react.ReactPackage
      packages.add(wpp)
    } catch (_: ClassNotFoundException) {
      // 未包含 WechatPayPackage 的渠道跳过。
    }
    // The default host receives the assembled list in the order it was added, autolinked packages
    // first.
    DefaultReactHost.getDefaultReactHost(
      context = applicationContext,
      packageList = packages,
    )
  }

  override fun onCreate() {
    super.onCreate()

    // 荣耀 GCJointSdk：在 Application.onCreate 中传入 Application；非荣耀渠道跳过。
    try {
      // Both SDK setups call static methods with a null receiver; a missing class is skipped
      // silently and any other failure is only logged, so startup continues.
      Class.forName("com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk")
              .getMethod("setApplication", android.app.Application::class.java)
              .invoke(null, this)
    } catch (_: ClassNotFoundException) {
      // 非荣耀渠道，SDK 不存在，跳过。
    } catch (t: Throwable) {
      android.util.Log.w("MainApplication", "GCJointSdk.setApplication failed: ${t.message}")
    }

    // 抖音 JaldaLix：在 Application.onCreate 中调用 GBCommonSDK.onCreate(Context)；非抖音渠道跳过。
    try {
      // This is the same GBCommonSDK class that DouyinSdkModule later asks for its app-log
      // service.
      Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK")
              .getMethod("onCreate", android.content.Context::class.java)
              .invoke(null, this)
    } catch (_: ClassNotFoundException) {
      // 非抖音渠道无 JaldaLix，跳过。
    } catch (t: Throwable) {
      android.util.Log.w("MainApplication", "GBCommonSDK.onCreate failed: ${t.message}")
    }

    // Runs only after both SDK setup attempts have finished.
    loadReactNative(this)
  }

}
