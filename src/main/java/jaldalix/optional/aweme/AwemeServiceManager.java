/*
 * Coordinates Douyin authorization as a process-wide singleton. loadClientKey reads the douyin_key
 * entry from the core config into a static field that initOpenApiConfig and getClientKey then
 * read, so it needs to run before them. authorize checks the client key and SDK init state, then
 * sends the request either through the cloud game service or through the Douyin Open API, storing
 * the caller's callback on both paths. Cloud results come back through onAuthResult, which logs,
 * reports via AwemeAppLogUtils and forwards to the stored callback. The instance also holds the
 * current DouYinAuthInfo and a list of listeners notified when that info is cleared.
 */
package jaldalix.optional.aweme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.annotation.DexVmp;
import com.bytedance.ttgame.tob.common.host.framework.util.UUIDUtils;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IAuthInfoClearListener;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGameAuthResponse;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameCallback;
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.ICloudGameService;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AwemeServiceManager {
    private static final String DY_KEY = "douyin_key";
    private static final String ENTRY_ACTIVITY_CLASS = "com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity";
    public static final String KEY_IGNORE_GAME2DY_BIND = "ignore_game2dy_bind";
    private static final String KEY_OPEN_EXTRA = "open_extra";
    private static final String KEY_APP_ID_EXTRA = "osdk_extra_info_app_id";
    public static final String TAG = "Aweme.AwemeServiceManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one key serves the whole process; it stays null until loadClientKey finds a
     * douyin_key entry, and getClientKey turns that null into an empty string.
     */
    private static String configClientKey;
    /**
     * Holds only the most recent caller: a second authorize before the first result arrives
     * replaces it, and the earlier callback is then never answered by onAuthResult.
     */
    private AwemeAuthCallback authCallback;
    private IDouYinAuthInfoDelegate authInfoDelegate = null;
    private DouYinAuthInfo authInfo = null;
    /**
     * A copy-on-write list lets clearDouYinAuthInfo iterate over a snapshot while listeners add or
     * remove themselves, without a ConcurrentModificationException.
     */
    private final List<IAuthInfoClearListener> authClearListeners = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first touched, which happens on
     * the first getInstance call, and JVM class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AwemeServiceManager INSTANCE = new AwemeServiceManager();

        private SingletonHolder() {
        }
    }

    public static AwemeServiceManager getInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "27f4b476c2bc3b74d5233813e6c7aba0");
        if (patchResult != null) {
            return (AwemeServiceManager) patchResult.result;
        }
        return SingletonHolder.INSTANCE;
    }

    public void loadClientKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59076e45f0c76a8098bae04656a95513") == null) {
            // When the config has no client key object, or that object lacks douyin_key,
            // configClientKey keeps whatever value it had, possibly null.
            JsonObject json = ServiceManager.getService(ICoreDataService.class).getConfig().clientKey;
            if (json != null) {
                if (json.has(DY_KEY)) {
                    configClientKey = json.get(DY_KEY).getAsString();
                }
            }
            ALogger.i(TAG, "onPrepare get clientKey: " + configClientKey);
        }
    }

    public void initOpenApiConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9c8cfa34783cf3ee7c4f19603645741f") == null) {
            try {
                ICoreDataService service = ServiceManager.getService(ICoreDataService.class);
                Context context = service.getAppContext();
                // Uses configClientKey as loaded so far, so calling this before loadClientKey
                // passes null; any Throwable is only logged, leaving the Open API factory
                // unconfigured.
                DouYinOpenConfig config = AwemeConfigHelper.INSTANCE.createConfig(context, configClientKey);
                DouYinOpenApiFactory.initConfig(config);
                ALogger.i(TAG, "onInit get clientKey: " + configClientKey + ", context:" + context);
            } catch (Throwable e) {
                ALogger.i(TAG, "onInit throwable!", e);
            }
        }
    }

    public String getClientKey() {
        String clientKey = configClientKey;
        // Returns an empty string instead of null, which authorize treats the same way through
        // TextUtils.isEmpty.
        if (clientKey == null) {
            return "";
        }
        return clientKey;
    }

    /**
     * Every unpatched path returns 0; the real outcome always reaches the caller through
     * authCallback, synchronously for early failures and later for completed requests.
     */
    public int authorize(Activity activity, String scopeString, AwemeAuthCallback authCallback, String clientKey, JSONObject optional) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity, scopeString, authCallback, clientKey, optional}, this, changeQuickRedirect, false, "e50cbfaf634f485d028c425a809a08b8");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        // The checks run in order, empty key first and then SDK init; each failure logs a request
        // event and answers the callback at once, so nothing is stored and Douyin is never
        // contacted. The empty-key log uses the literal status 2.
        if (TextUtils.isEmpty(clientKey)) {
            AwemeAppLogUtils.reportAuthorizeRequest(2, AuthResponse.MSG_CLIENT_KEY_EMPTY);
            authCallback.onResponse(new AuthResponse(AuthResponse.CLIENT_KEY_EMPTY, AuthResponse.MSG_CLIENT_KEY_EMPTY, "", ""));
            return 0;
        }
        if (!GBCommonSDK.isInited()) {
            AwemeAppLogUtils.reportAuthorizeRequest(AuthResponse.CALL_BEFORE_INIT, AuthResponse.MSG_CALL_BEFORE_INIT);
            authCallback.onResponse(new AuthResponse(AuthResponse.CALL_BEFORE_INIT, AuthResponse.MSG_CALL_BEFORE_INIT, "", ""));
            return 0;
        }
        // Inside a cloud game session the authorization goes through the cloud game service
        if (ServiceManager.getService(ICoreDataService.class).isRunningCloud()) {
            // Both branches pass the scope through AwemeScopeManager.buildScope, which combines
            // scopeString with optional before the request is made.
            return authorizeCloud(activity, AwemeScopeManager.INSTANCE.buildScope(scopeString, optional), authCallback, clientKey, optional);
        }
        return authorizeOpenApi(activity, AwemeScopeManager.INSTANCE.buildScope(scopeString, optional), authCallback, clientKey, optional);
    }

    private int authorizeCloud(Activity activity, String scopeString, AwemeAuthCallback authCallback, String clientKey, JSONObject optional) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity, scopeString, authCallback, clientKey, optional}, this, changeQuickRedirect, false, "2d06c53666a7c4e7838f6a3023f46fc2");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        // The request is logged with status 0 before the cloud call because any failure arrives
        // later through onFail, which onAuthResult reports as the outcome event.
        AwemeAppLogUtils.reportAuthorizeRequest(0, "");
        // The callback is stored before cloudAuthorize runs so that a result delivered during that
        // call still finds it.
        setAuthCallback(authCallback);
        ICloudGameService cloudGameService = ServiceManager.getService(ICloudGameService.class);
        cloudGameService.cloudAuthorize(scopeString, new CloudGameCallback<CloudGameAuthResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // onSuccess only forwards to onCloudAuthSuccess, which turns the cloud response into
            // an onAuthResult call.
            public void onSuccess(CloudGameAuthResponse authResponse) {
                if (PatchProxy.proxy(new Object[]{authResponse}, this, changeQuickRedirect, false, "4d7974793e43db4178cbb457511a8767") == null) {
                    onCloudAuthSuccess(authResponse);
                }
            }

            public void onFail(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "8eea838c7418afb55d89dc40cda193ed") == null) {
                    // Cloud failures keep the service's own error code and message, with empty
                    // auth code and permissions, tagged as cloud game results.
                    AwemeServiceManager.this.onAuthResult(errCode, errMsg, "", "", AuthResponse.ENV_CLOUD_GAME);
                }
            }

            public void onCloudAuthSuccess(CloudGameAuthResponse authResponse) {
                if (PatchProxy.proxy(new Object[]{authResponse}, this, changeQuickRedirect, false, "56b83ea013c734000dd5359788f7bbfc") == null) {
                    // Success is reported as code 0 with message "success", carrying the auth code
                    // and granted permissions from the cloud response.
                    AwemeServiceManager.this.onAuthResult(0, "success", authResponse.authCode, authResponse.grantedPermissions, AuthResponse.ENV_CLOUD_GAME);
                }
            }
        }, clientKey, new JSONObject());
        return 0;
    }

    private int authorizeOpenApi(Activity activity, String scope, AwemeAuthCallback authCallback, String clientKey, JSONObject optional) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity, scope, authCallback, clientKey, optional}, this, changeQuickRedirect, false, "9998363fdb1dcebcece080434eb76fb5");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        // The factory is initialized with the caller's clientKey rather than configClientKey, so
        // each call can use a different key.
        DouYinOpenApiFactory.init(new DouYinOpenConfig(clientKey));
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        // When no API object can be created, the failure is logged and answered at once with
        // DOUYIN_OPEN_API_ERROR, and no callback is stored.
        if (douYinOpenApi == null) {
            AwemeAppLogUtils.reportAuthorizeRequest(AuthResponse.DOUYIN_OPEN_API_ERROR, AuthResponse.MSG_DOUYIN_OPEN_API_ERROR);
            authCallback.onResponse(new AuthResponse(AuthResponse.DOUYIN_OPEN_API_ERROR, AuthResponse.MSG_DOUYIN_OPEN_API_ERROR, "", ""));
            return 0;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = scope;
        // Each request gets a fresh UUID as its state value.
        request.state = UUIDUtils.INSTANCE.getUUID();
        // callerLocalEntry names the activity, by class name string, that receives Douyin's
        // response.
        request.callerLocalEntry = ENTRY_ACTIVITY_CLASS;
        request.extras = buildExtras();
        ALogger.i(TAG, "authorizeMobile DouYinOpenApi scope " + scope);
        // The request is logged and the callback stored only after the request is fully built, and
        // both happen before authorize launches Douyin so a returning result finds the callback.
        AwemeAppLogUtils.reportAuthorizeRequest(0, "");
        setAuthCallback(authCallback);
        douYinOpenApi.authorize(request);
        return 0;
    }

    /**
     * Builds the open_extra bundle entry from the numeric app id; for example appId "1234" gives
     * open_extra = {"osdk_extra_info_app_id":1234}, while a missing or non-numeric id is caught
     * and leaves open_extra as "{}".
     */
    private Bundle buildExtras() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2de5fca1250931e1f8593147210a850e");
        if (patchResult != null) {
            return (Bundle) patchResult.result;
        }
        JSONObject extraInfo = new JSONObject();
        try {
            ICoreDataService coreDataService = ServiceManager.getService(ICoreDataService.class);
            int osdkAppId = Integer.parseInt(coreDataService.getConfig().appId);
            extraInfo.put(KEY_APP_ID_EXTRA, osdkAppId);
        } catch (Exception e) {
            ALogger.e(TAG, "extra put error", e);
        }
        Bundle extra = new Bundle();
        extra.putString(KEY_OPEN_EXTRA, extraInfo.toString());
        return extra;
    }

    public AwemeAuthCallback getAuthCallback() {
        return this.authCallback;
    }

    private void setAuthCallback(AwemeAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    /**
     * Reports the outcome event first, then forwards the response to the stored callback if one
     * exists; the callback is not cleared afterwards, so a repeated result reaches the same caller
     * again.
     */
    public void onAuthResult(int errCode, String errMsg, String authCode, String grantedPermissions, String authType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg, authCode, grantedPermissions, authType}, this, changeQuickRedirect, false, "88ab0c9eb3d27d617192d91a4a7fbcaa") == null) {
            AuthResponse response = new AuthResponse(errCode, errMsg, authCode, grantedPermissions, authType);
            ALogger.i(TAG, "授权结果: " + response);
            AwemeAppLogUtils.reportAuthorize(errCode, errMsg);
            AwemeAuthCallback authCallback = getAuthCallback();
            if (authCallback != null) {
                authCallback.onResponse(response);
            }
        }
    }

    public void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate) {
        this.authInfoDelegate = delegate;
    }

    public IDouYinAuthInfoDelegate getAuthInfoDelegate() {
        return this.authInfoDelegate;
    }

    /**
     * Replaces the stored auth info outright; null is accepted and logged as "null".
     */
    @DexVmp(true)
    public void setDouYinAuthInfo(DouYinAuthInfo authInfo) {
        if (PatchProxy.proxy(new Object[]{authInfo}, this, changeQuickRedirect, false, "5544f4e270a2219149cc6a836879b9d9") == null) {
            this.authInfo = authInfo;
            ALogger.i(TAG, "setDouYinAuthInfo: " + (authInfo != null ? authInfo.toString() : "null"));
        }
    }

    /**
     * Returns an empty string when no auth info is stored, otherwise the access token from that
     * info.
     */
    @Deprecated
    @DexVmp(true)
    public String getAccessToken() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "52124dce87b4e109a13852039eaeadf4");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        DouYinAuthInfo douYinAuthInfo = this.authInfo;
        if (douYinAuthInfo == null) {
            return "";
        }
        return douYinAuthInfo.getDouYinAccessToken();
    }

    /**
     * Returns an empty string when no auth info is stored, otherwise the open id from that info.
     */
    @Deprecated
    @DexVmp(true)
    public String getOpenId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "165fd3f6b0f9ceabff00e1042e7f9969");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        DouYinAuthInfo douYinAuthInfo = this.authInfo;
        if (douYinAuthInfo == null) {
            return "";
        }
        return douYinAuthInfo.getDouYinOpenId();
    }

    /**
     * Unlike the two string getters above, this returns null when no info is stored.
     */
    @DexVmp(true)
    public DouYinAuthInfo getDouYinAuthInfo() {
        return this.authInfo;
    }

    /**
     * Drops only the auth info, leaving scopes and listeners untouched; clearDouYinAuthInfo is the
     * full reset.
     */
    @DexVmp(true)
    public void clearAwemeAuthInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0fcbc83d5ed96b12cee2d2c84557bf36") == null) {
            this.authInfo = null;
            ALogger.i(TAG, "clearAwemeAuthInfo");
        }
    }

    @DexVmp(true)
    public void clearDouYinAuthInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1c68620e7b1431289b03f212f170e299") == null) {
            // The info and scopes are cleared before listeners run, so a listener that calls
            // getDouYinAuthInfo already sees null.
            clearAwemeAuthInfo();
            AwemeScopeManager.INSTANCE.clearScopes();
            for (IAuthInfoClearListener listener : this.authClearListeners) {
                listener.onAuthInfoClear();
            }
        }
    }

    public void addAuthClearListener(IAuthInfoClearListener listener) {
        // Null and duplicate listeners are ignored; contains compares by equals, so equal
        // listeners are kept once.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "f9a6ad05340080529de264130eb6582a") == null && listener != null && !this.authClearListeners.contains(listener)) {
            this.authClearListeners.add(listener);
            ALogger.i(TAG, "addListener: " + listener);
        }
    }

    public void removeAuthClearListener(IAuthInfoClearListener listener) {
        // Removing a listener that is not in the list changes nothing but is still logged.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "67df8baa0689843895dd786f21c7b65c") == null && listener != null) {
            this.authClearListeners.remove(listener);
            ALogger.i(TAG, "removeListener: " + listener);
        }
    }
}
