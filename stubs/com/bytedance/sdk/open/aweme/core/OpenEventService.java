// Stand-in for the Douyin open SDK (not served; a sign-in service): where the SDK's events go.
package com.bytedance.sdk.open.aweme.core;

import org.json.JSONObject;

public interface OpenEventService {
    void sendEvent(String event, JSONObject params);
}
