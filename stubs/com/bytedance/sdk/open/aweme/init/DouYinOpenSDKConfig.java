// Stand-in for the Douyin open SDK (not served; a sign-in service): the SDK's full config with
// the host's services.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.core.OpenHostTicketService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenLogService;
import com.bytedance.sdk.open.aweme.core.OpenOptionService;
import com.bytedance.sdk.open.aweme.core.net.OpenNetworkService;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;

/**
 * Builder writes straight into one config object and build returns that same object, so builder
 * calls made after build still change it; the constructor passes a null client key, which only
 * clientKey replaces.
 */
public class DouYinOpenSDKConfig extends DouYinOpenConfig {
    public Context context;
    public OpenEventService eventService;
    public OpenHostInfoService hostInfoService;
    public OpenNetworkService networkService;
    public OpenImageService imageService;
    public OpenLogService logService;
    public OpenOptionService openOptionService;
    public boolean enableDefaultTicketGuard;
    public boolean useClientTicket;
    public OpenHostTicketService hostTicketService;

    DouYinOpenSDKConfig() {
        super(null);
    }

    public static class Builder {
        private final DouYinOpenSDKConfig config = new DouYinOpenSDKConfig();

        public Builder context(Context context) {
            config.context = context;
            return this;
        }

        public Builder clientKey(String clientKey) {
            config.clientKey = clientKey;
            return this;
        }

        public Builder eventService(OpenEventService service) {
            config.eventService = service;
            return this;
        }

        public Builder hostInfoService(OpenHostInfoService service) {
            config.hostInfoService = service;
            return this;
        }

        public Builder networkService(OpenNetworkService service) {
            config.networkService = service;
            return this;
        }

        public Builder imageService(OpenImageService service) {
            config.imageService = service;
            return this;
        }

        public Builder logService(OpenLogService service) {
            config.logService = service;
            return this;
        }

        public Builder openOptionService(OpenOptionService service) {
            config.openOptionService = service;
            return this;
        }

        public Builder enableDefaultTicketGuard(boolean enable) {
            config.enableDefaultTicketGuard = enable;
            return this;
        }

        public Builder useClientTicket(boolean use) {
            config.useClientTicket = use;
            return this;
        }

        public Builder hostTicketService(OpenHostTicketService service) {
            config.hostTicketService = service;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return config;
        }
    }
}
