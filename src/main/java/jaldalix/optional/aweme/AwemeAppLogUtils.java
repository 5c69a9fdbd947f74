/*
 * Builds JSON event payloads for Douyin authorization and role reporting and hands them to
 * ICoreDataService.sendLog under fixed event names. Each method first offers its arguments to
 * PatchProxy.proxy and, on a non-null result, skips its own body. Otherwise it gets the core data
 * service from ServiceManager, fills a JSONObject using the shared key constants and sends it. The
 * two role reporters share buildRoleJson, which serializes the role with Gson and appends the
 * extra and game user id fields. Errors while building a payload are written to ALogger instead of
 * being thrown to the caller.
 */
package jaldalix.optional.aweme;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AwemeAppLogUtils {
    private static final String AUTHORIZE_EVENT = "douyin_authorize";
    private static final String AUTHORIZE_REQUEST_EVENT = "douyin_authorize_request";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_FAIL_MSG = "fail_msg";
    private static final String KEY_FAIL_STATUS = "fail_status";
    private static final String KEY_GAME_USER_ID = "game_user_id";
    private static final String KEY_REASON = "reason";
    private static final String KEY_RESULT = "result";
    private static final String KEY_USER_ID = "user_id";
    private static final String ROLE_REQUEST_EVENT = "report_role_request";
    private static final String ROLE_RESULT_EVENT = "report_role_result";
    private static final String TAG = "AwemeAppLogUtils";
    private static final String VALUE_FAIL = "fail";
    private static final String VALUE_SUCCESS = "success";
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the nested anonymous and
     * holder classes elsewhere keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportAuthorizeRequest(int failStatus, String errorMsg) {
        // Arguments travel as an Object array, so failStatus is boxed; a non-null proxy result
        // means the call was handled there and nothing is logged here.
        if (PatchProxy.proxy(new Object[]{new Integer(failStatus), errorMsg}, null, changeQuickRedirect, true, "f07aaebf811fe24bb3a4265b919c6db6") != null) {
            return;
        }
        ICoreDataService service = ServiceManager.getService(ICoreDataService.class);
        try {
            JSONObject params = new JSONObject();
            params.put(KEY_USER_ID, service.getUserId());
            // Only status 0 counts as success; for example status 2 gives result "fail" while
            // fail_status still records 2, so readers can tell failure kinds apart.
            params.put(KEY_RESULT, failStatus == 0 ? VALUE_SUCCESS : VALUE_FAIL);
            params.put(KEY_FAIL_STATUS, failStatus);
            params.put(KEY_FAIL_MSG, errorMsg);
            // This event marks the start of an attempt; reportAuthorize sends the same fields
            // under douyin_authorize for the final outcome.
            service.sendLog(AUTHORIZE_REQUEST_EVENT, params);
        } catch (JSONException e) {
            ALogger.i(TAG, "reportDouyinAuthorizeRequest error!", e);
        }
    }

    /**
     * Same payload as reportAuthorizeRequest but sent as the outcome event;
     * AwemeServiceManager.onAuthResult calls it with the error code and message it received.
     */
    public static void reportAuthorize(int failStatus, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(failStatus), errorMsg}, null, changeQuickRedirect, true, "12a2e6de699334294d1a23905e870763") != null) {
            return;
        }
        ICoreDataService service = ServiceManager.getService(ICoreDataService.class);
        try {
            JSONObject params = new JSONObject();
            params.put(KEY_USER_ID, service.getUserId());
            params.put(KEY_RESULT, failStatus == 0 ? VALUE_SUCCESS : VALUE_FAIL);
            params.put(KEY_FAIL_STATUS, failStatus);
            params.put(KEY_FAIL_MSG, errorMsg);
            service.sendLog(AUTHORIZE_EVENT, params);
        } catch (JSONException e) {
            ALogger.i(TAG, "reportDouyinAuthorize error!", e);
        }
    }

    public static void reportRoleRequest(String gameUserId, GameAccountRole accountRole) {
        if (PatchProxy.proxy(new Object[]{gameUserId, accountRole}, null, changeQuickRedirect, true, "34f99020a4cedb32bb750775a8f82bd6") != null) {
            return;
        }
        ICoreDataService service = ServiceManager.getService(ICoreDataService.class);
        // No try block is needed because buildRoleJson catches its own exceptions and falls back
        // to an empty object, so the event is still sent, possibly with no fields.
        JSONObject queryParams = buildRoleJson(gameUserId, accountRole);
        service.sendLog(ROLE_REQUEST_EVENT, queryParams);
    }

    public static void reportRoleResult(String gameUserId, GameAccountRole accountRole, boolean isSuccess, int errorCode, String errorMsg) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array.
        if (PatchProxy.proxy(new Object[]{gameUserId, accountRole, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, "f2cc07d8a8eb3f4e32b80a6c850c1bf5") != null) {
            return;
        }
        JSONObject roleJson = buildRoleJson(gameUserId, accountRole);
        try {
            roleJson.put(KEY_RESULT, isSuccess ? VALUE_SUCCESS : VALUE_FAIL);
            roleJson.put(KEY_FAIL_STATUS, errorCode);
            roleJson.put(KEY_FAIL_MSG, errorMsg);
            // The same errorMsg is written under both fail_msg and reason, so the two keys always
            // carry identical text.
            roleJson.put(KEY_REASON, errorMsg);
            ServiceManager.getService(ICoreDataService.class).sendLog(ROLE_RESULT_EVENT, roleJson);
        } catch (JSONException e) {
            ALogger.i(TAG, "reportRoleResult error!", e);
        }
    }

    private static JSONObject buildRoleJson(String gameUserId, GameAccountRole accountRole) {
        // A non-null proxy result is cast to JSONObject and replaces the built payload.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gameUserId, accountRole}, null, changeQuickRedirect, true, "4b07689dfd48fef1dcba60710c0affc8");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        try {
            // Gson turns the role's fields into a JSON string, which is parsed back into an
            // org.json object so further keys can be added; a null role yields the text "null",
            // which does not parse and so falls through to the empty object.
            JSONObject params = new JSONObject(new Gson().toJson(accountRole));
            // put replaces any existing key, so a serialized field named extra is overwritten by
            // processExtra's value.
            params.put(KEY_EXTRA, accountRole.processExtra());
            params.put(KEY_GAME_USER_ID, gameUserId);
            return params;
        } catch (Exception e) {
            ALogger.i(TAG, "getBaseRoleJson error!", e);
            return new JSONObject();
        }
    }
}
