// Stand-in for the host game SDK's service framework (not served). Host services are made here;
// any other service is made once through its `<api name>__ServiceConfig` class.
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.common.host.base.api.applog.AppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService;
import com.bytedance.ttgame.tob.common.host.base.api.glide.ImageLoaderService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.CloudGameService;
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.ICloudGameService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    static {
        services.put(ICoreDataService.class, new CoreDataService());
        services.put(IAppLogService.class, new AppLogService());
        services.put(IImageLoaderService.class, new ImageLoaderService());
        services.put(ICloudGameService.class, new CloudGameService());
    }

    /** Null when the service is neither a host service nor registered by a ServiceConfig. */
    public static <T> T getService(Class<T> api) {
        Object service = services.get(api);
        if (service == null) {
            try {
                IServiceConfig<?> config = (IServiceConfig<?>) Class.forName(api.getName() + "__ServiceConfig")
                        .getDeclaredConstructor().newInstance();
                services.putIfAbsent(api, config.newInstance());
                service = services.get(api);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return api.cast(service);
    }
}
