// Stand-in for the host game SDK's core data service (not served). The game's values are plain
// settable state; each sent log is recorded as a log line under the tag "CoreData".
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import org.json.JSONObject;

/**
 * Every value is a plain field with a default (auth switch on, empty user id, os type "Android")
 * that its setter replaces; getHostVersion reads the app context's own package info, so
 * setAppContext must run first.
 */
public class CoreDataService implements ICoreDataService {
    public static final String TAG = "CoreData";

    private final SdkConfig config = new SdkConfig();
    private boolean awemeAuthSwitch = true;
    private String userId = "";
    private Context appContext;
    private boolean runningCloud;
    private int unionMode;
    private String osdkType = "Android";

    @Override
    public SdkConfig getConfig() {
        return config;
    }

    @Override
    public boolean getAwemeAuthSwitch() {
        return awemeAuthSwitch;
    }

    public void setAwemeAuthSwitch(boolean awemeAuthSwitch) {
        this.awemeAuthSwitch = awemeAuthSwitch;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean isRunningCloud() {
        return runningCloud;
    }

    public void setRunningCloud(boolean runningCloud) {
        this.runningCloud = runningCloud;
    }

    @Override
    public int getUnionMode() {
        return unionMode;
    }

    public void setUnionMode(int unionMode) {
        this.unionMode = unionMode;
    }

    @Override
    public String getOsdkType() {
        return osdkType;
    }

    public void setOsdkType(String osdkType) {
        this.osdkType = osdkType;
    }

    @Override
    public Pair<String, Integer> getHostVersion() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return new Pair<>(info.versionName, (int) info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return new Pair<>("", 0);
        }
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    @Override
    public void sendLog(boolean immediately, String event, JSONObject params) {
        sendLog(event, params);
    }
}
