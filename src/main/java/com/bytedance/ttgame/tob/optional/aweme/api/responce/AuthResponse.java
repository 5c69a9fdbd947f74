/*
 * Holds the outcome of an authorization request: the error code and message, the returned auth
 * code, the granted permissions and the environment that produced it. Callers classify the result
 * through isSuccess, isCancel and isCloudGame, which only read these stored fields.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.responce;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthResponse {
    public static final String ENV_CLOUD_GAME = "cloud_game";
    public static final String ENV_MOBILE = "osdk";

    // 功能被禁用
    public static final int FEATURE_DISABLE = 1;
    public static final String MSG_FEATURE_DISABLE = "功能被禁用";

    public static final int DOUYIN_OPEN_API_ERROR = 2;
    public static final String MSG_DOUYIN_OPEN_API_ERROR = "DOUYIN_OPEN_API_ERROR";

    public static final int CLIENT_KEY_EMPTY = 3;
    public static final String MSG_CLIENT_KEY_EMPTY = "DOUYIN_CLIENT_KEY_EMPTY";

    // 当前初始化未完成，请在初始化完成后调用
    public static final int CALL_BEFORE_INIT = -200001;
    public static final String MSG_CALL_BEFORE_INIT = "当前初始化未完成，请在初始化完成后调用";

    public static ChangeQuickRedirect changeQuickRedirect;

    public int errorCode;
    public String errorMsg;
    public String authCode;
    public String grantedPermissions;

    // osdk or cloud_game
    public String authorizeEnv = ENV_MOBILE;

    /**
     * Both constructors run this one, so the cloud check here always replaces the field's initial
     * value. For example, on a cloud run authorizeEnv ends up as "cloud_game".
     */
    public AuthResponse(int errorCode, String errorMsg, String authCode, String grantedPermissions) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.authCode = authCode;
        this.grantedPermissions = grantedPermissions;
        if (GBCommonSDK.isRunningCloud()) {
            authorizeEnv = ENV_CLOUD_GAME;
        } else {
            authorizeEnv = ENV_MOBILE;
        }
    }

    /**
     * The explicit authorizeEnv is assigned after the delegated constructor, so it overrides the
     * cloud check's choice, even when it is null.
     */
    public AuthResponse(int errorCode, String errorMsg, String authCode, String grantedPermissions, String authorizeEnv) {
        this(errorCode, errorMsg, authCode, grantedPermissions);
        this.authorizeEnv = authorizeEnv;
    }

    /**
     * Only code 0 counts as success. The named codes 1, 2, 3 and -200001 are failures, and -2 is
     * reported separately as a cancel.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }

    public boolean isCloudGame() {
        // When the patch proxy returns a non-null result, that value is returned instead of
        // comparing the field.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4baba3962f7a9b2cda0c45a8bd3bd020");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Calling equals on the constant means a null authorizeEnv gives false instead of
        // throwing.
        return ENV_CLOUD_GAME.equals(authorizeEnv);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "023ffab43438a7958d5b5a88da049603");
        if (result != null) {
            return (String) result.result;
        }
        // String fields are wrapped in single quotes, so a null prints as 'null'.
        return "AuthResponse{" +
            "errorCode=" + errorCode +
            ", errorMsg='" + errorMsg + '\'' +
            ", authCode='" + authCode + '\'' +
            ", grantedPermissions='" + grantedPermissions + '\'' +
            ", authorizeEnv='" + authorizeEnv + '\'' +
            '}';
    }
}
