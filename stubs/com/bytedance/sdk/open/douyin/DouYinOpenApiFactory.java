// Stand-in for the Douyin open SDK (not served; a sign-in service). It keeps the config it was
// last given and makes the API for an activity once a client key is known.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static volatile DouYinOpenConfig config;

    public static void init(DouYinOpenConfig openConfig) {
        config = openConfig;
    }

    /** Takes the full SDK config (a DouYinOpenSDKConfig). */
    public static void initConfig(DouYinOpenConfig sdkConfig) {
        init(sdkConfig);
    }

    public static DouYinOpenConfig getConfig() {
        return config;
    }

    /** Null until init or initConfig has given a client key. */
    public static DouYinOpenApi create(Activity activity) {
        DouYinOpenConfig current = config;
        if (current == null || TextUtils.isEmpty(current.clientKey)) {
            return null;
        }
        return new DouYinOpenApiImpl(activity, current.clientKey);
    }
}
