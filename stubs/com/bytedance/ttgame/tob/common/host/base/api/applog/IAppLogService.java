// Stand-in for the host game SDK's AppLog service (not served): device ids, common params and
// the game's events.
package com.bytedance.ttgame.tob.common.host.base.api.applog;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface IAppLogService extends IService {
    String getDid();

    String getIid();

    /** The url with the common params added to its query. */
    String addCommonParams(String url, boolean isApi);

    void onEventRegister(String method, boolean isSuccess);

    void onEventLogin(String method, boolean isSuccess);

    void setUserUniqueID(String userId);

    void onEventCreateGameRole(String roleId);

    void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                         String currency, String paymentChannel, boolean isSuccess, int currencyAmount);
}
