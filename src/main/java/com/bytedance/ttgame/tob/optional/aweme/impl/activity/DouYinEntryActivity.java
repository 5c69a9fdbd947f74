/*
 * Receives the result of a Douyin authorization and passes it back to the game. onCreate builds
 * the open API and hands the launching intent to handleIntent, which calls back into onReq, onResp
 * or onErrorIntent on this activity. An authorization response is forwarded to the
 * AwemeServiceManager singleton, and then the activity finishes.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import jaldalix.optional.aweme.AwemeServiceManager;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate, and stays null when the factory returns nothing.
     */
    DouYinOpenApi douYinOpenApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "ecd2b7f7d91f06eb66efbb0c43516382") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Without an API object the intent cannot be parsed, so the activity closes at once.
        if (douYinOpenApi == null) {
            finish();
            return;
        }
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false,
                "961d5bb70878be3f1e05524f417ee631") != null) {
            return;
        }
        // type 2: authorization response
        if (baseResp.getType() == 2) {
            // The cast relies on type 2 marking an authorization response.
            Authorization.Response response = (Authorization.Response)baseResp;
            // The environment is fixed to ENV_MOBILE here and is not taken from the cloud check
            // that AuthResponse uses.
            AwemeServiceManager.getInstance().onAuthResult(
                response.errorCode, response.errorMsg, response.authCode,
                response.grantedPermissions, AuthResponse.ENV_MOBILE);
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "a2265d1586b95279c7392a992a08e60d") != null) {
            return;
        }
        // A malformed intent carries no result, so the activity just closes.
        finish();
    }
}
