// Stand-in for the Douyin open SDK (not served; a sign-in service).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public interface DouYinOpenApi {
    boolean isAppInstalled();

    /** Whether Douyin's authorization screen could be started. */
    boolean authorize(Authorization.Request request);

    /** Whether the intent was handled; the result then reaches the handler. */
    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
