// Stand-in for the host game SDK's entry point (not served). onCreate prepares and then
// initialises the optional services it finds, and the SDK counts as inited after that.
package com.bytedance.ttgame.tob.common.host.api;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class GBCommonSDK {
    private static final String[] OPTIONAL_SERVICES = {
            "com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService"
    };
    private static volatile boolean inited;

    public static void onCreate(Context context) {
        Context appContext = context.getApplicationContext();
        ((CoreDataService) getService(ICoreDataService.class)).setAppContext(appContext);
        List<AbsOptionalService> optional = new ArrayList<>();
        for (String name : OPTIONAL_SERVICES) {
            try {
                Object service = getService(Class.forName(name));
                if (service instanceof AbsOptionalService) {
                    optional.add((AbsOptionalService) service);
                }
            } catch (ClassNotFoundException e) {
                // this optional module is not in the build
            }
        }
        for (AbsOptionalService service : optional) {
            service.onPrepare(appContext);
        }
        for (AbsOptionalService service : optional) {
            service.onInit(appContext);
        }
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    /** Settable state for tests: the SDK before onCreate has run. */
    public static void setInited(boolean value) {
        inited = value;
    }

    public static boolean isRunningCloud() {
        return getService(ICoreDataService.class).isRunningCloud();
    }

    public static <T> T getService(Class<T> api) {
        return ServiceManager.getService(api);
    }
}
