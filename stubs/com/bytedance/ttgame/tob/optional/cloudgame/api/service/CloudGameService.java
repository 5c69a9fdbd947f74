// Stand-in for the cloud-game module (not served), a sign-in service: no cloud host is here, so
// every authorization fails with that reason, named with the scopes it was given.
package com.bytedance.ttgame.tob.optional.cloudgame.api.service;

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGameAuthResponse;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameCallback;

import org.json.JSONObject;

public class CloudGameService implements ICloudGameService {
    public static final int NO_CLOUD_HOST = -1;

    @Override
    public void cloudAuthorize(String scope, CloudGameCallback<CloudGameAuthResponse> callback, String clientKey,
                               JSONObject extra) {
        callback.onFail(NO_CLOUD_HOST, "no cloud game host for scope " + scope);
    }
}
