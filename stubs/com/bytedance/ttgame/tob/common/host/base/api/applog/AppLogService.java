// Stand-in for the host game SDK's AppLog service (not served). No AppLog server is here: the
// device id is made on this device, there is no install id, and each event is recorded as a log
// line under the tag "AppLog".
package com.bytedance.ttgame.tob.common.host.base.api.applog;

import android.net.Uri;
import android.util.Log;

import java.util.UUID;

public class AppLogService implements IAppLogService {
    public static final String TAG = "AppLog";

    private final String did = UUID.randomUUID().toString();

    @Override
    public String getDid() {
        return did;
    }

    @Override
    public String getIid() {
        return null;
    }

    @Override
    public String addCommonParams(String url, boolean isApi) {
        return Uri.parse(url).buildUpon().appendQueryParameter("device_id", did).build().toString();
    }

    @Override
    public void onEventRegister(String method, boolean isSuccess) {
        Log.i(TAG, "register " + method + " " + isSuccess);
    }

    @Override
    public void onEventLogin(String method, boolean isSuccess) {
        Log.i(TAG, "login " + method + " " + isSuccess);
    }

    @Override
    public void setUserUniqueID(String userId) {
        Log.i(TAG, "user_unique_id " + userId);
    }

    @Override
    public void onEventCreateGameRole(String roleId) {
        Log.i(TAG, "create_gamerole " + roleId);
    }

    @Override
    public void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                String currency, String paymentChannel, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + currency + " " + paymentChannel + " " + isSuccess + " " + currencyAmount);
    }
}
