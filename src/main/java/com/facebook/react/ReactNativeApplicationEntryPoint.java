/*
 * Prepares React Native's native side in one static call: SoLoader starts with the merged-library
 * mapping, then BuildConfig flags decide whether edge-to-edge and the New Architecture are
 * switched on.
 */
package com.facebook.react;

import android.content.Context;

import com.elredex.sanguoclient.BuildConfig;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.IOException;

/**
 * Loads React Native's native libraries, then the New Architecture when the build enables it.
 */
public class ReactNativeApplicationEntryPoint {
  public static void loadReactNative(Context context) {
    try {
      // A loader IOException is rethrown unchecked, so start-up stops here.
      SoLoader.init(context, OpenSourceMergedSoMapping.INSTANCE);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    if (BuildConfig.IS_EDGE_TO_EDGE_ENABLED) {
      WindowUtilKt.setEdgeToEdgeFeatureFlagOn();
    }
    if (BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
      DefaultNewArchitectureEntryPoint.load();
    }
  }
}
