// Stand-in for the Douyin open SDK (not served; a sign-in service). The Douyin app is not here:
// this does the SDK's plain part, starting Douyin's authorization screen with the request and
// reading the result Douyin sends back to the caller's entry activity.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

class DouYinOpenApiImpl implements DouYinOpenApi {
    static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    static final String ACTION_AUTHORIZE = "com.bytedance.sdk.open.douyin.action.AUTHORIZE";
    static final String KEY_CLIENT_KEY = "douyin_open_client_key";
    static final String KEY_CALLER_PACKAGE = "douyin_open_caller_package";

    private final Activity activity;
    private final String clientKey;

    DouYinOpenApiImpl(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    @Override
    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean authorize(Authorization.Request request) {
        Bundle extras = new Bundle();
        request.toBundle(extras);
        extras.putString(KEY_CLIENT_KEY, clientKey);
        extras.putString(KEY_CALLER_PACKAGE, activity.getPackageName());
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(DOUYIN_PACKAGE).putExtras(extras);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /** False when the intent carries nothing; otherwise the result or the error reaches the handler. */
    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return false;
        }
        if (extras.getInt(BaseResp.KEY_TYPE) == Authorization.Response.TYPE) {
            Authorization.Response response = new Authorization.Response();
            response.fromBundle(extras);
            handler.onResp(response);
        } else {
            handler.onErrorIntent(intent);
        }
        return true;
    }
}
