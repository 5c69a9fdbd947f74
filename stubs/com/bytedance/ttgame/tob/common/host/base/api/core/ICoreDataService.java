// Stand-in for the host game SDK's core data service (not served): the game's config and state,
// and the host's event log.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

public interface ICoreDataService extends IService {
    SdkConfig getConfig();

    boolean getAwemeAuthSwitch();

    String getUserId();

    Context getAppContext();

    boolean isRunningCloud();

    int getUnionMode();

    String getOsdkType();

    /** The host app's version name and version code. */
    Pair<String, Integer> getHostVersion();

    void sendLog(String event, JSONObject params);

    void sendLog(boolean immediately, String event, JSONObject params);
}
