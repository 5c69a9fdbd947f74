// Stand-in for the host game SDK (not served): the game's SDK config.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import com.google.gson.JsonObject;

public class SdkConfig {
    /** The client keys of the open platforms, e.g. douyin_key. */
    public JsonObject clientKey;
    public String appId;
}
