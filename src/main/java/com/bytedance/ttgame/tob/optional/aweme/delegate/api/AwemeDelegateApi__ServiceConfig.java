/*
 * Binds AwemeDelegateApi to TobAwemeDelegateImpl for the service framework. newInstance creates
 * the object, and the name methods give both types as fully qualified strings, which must change
 * together with any rename of those classes.
 */
package com.bytedance.ttgame.tob.optional.aweme.delegate.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.aweme.delegate.impl.TobAwemeDelegateImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AwemeDelegateApi__ServiceConfig implements IServiceConfig<AwemeDelegateApi> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLifecycle() {
        // Returns false, where the ticket service config returns true.
        return false;
    }

    @Override
    public AwemeDelegateApi newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b39f0af3c2f33c4e2fa189a21d43c069");
        if (result != null) {
            return (AwemeDelegateApi) result.result;
        }
        // Each call gives a new TobAwemeDelegateImpl unless the patch proxy returns an instance
        // first.
        return new TobAwemeDelegateImpl();
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.aweme.delegate.api.AwemeDelegateApi";
    }

    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.aweme.delegate.impl.TobAwemeDelegateImpl";
    }
}
