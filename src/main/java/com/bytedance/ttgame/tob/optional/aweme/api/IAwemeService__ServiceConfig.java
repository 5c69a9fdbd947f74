package com.bytedance.ttgame.tob.optional.aweme.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.aweme.impl.AwemeService;

/**
 * Registers IAwemeService with the service framework. Both name strings must match the fully
 * qualified names of the interface and AwemeService.
 */
public class IAwemeService__ServiceConfig implements IServiceConfig<IAwemeService> {

    @Override
    public boolean isLifecycle() {
        // The host prepares and initialises this service at start.
        return true;
    }

    @Override
    public IAwemeService newInstance() {
        return new AwemeService();
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService";
    }

    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.aweme.impl.AwemeService";
    }
}
