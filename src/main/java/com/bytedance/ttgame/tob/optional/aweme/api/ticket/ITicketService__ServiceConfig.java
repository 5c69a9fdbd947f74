/*
 * Registers TicketService as the implementation of ITicketService for the service framework.
 * newInstance builds the object, and the two name methods give the interface and the
 * implementation as fully qualified class-name strings, which must match those types.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.ticket;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.aweme.impl.ticket.TicketService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ITicketService__ServiceConfig implements IServiceConfig<ITicketService> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLifecycle() {
        // Returns true, where the delegate service config returns false.
        return true;
    }

    @Override
    public ITicketService newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "5131699c657fbf42868dd9cb0c6f7f7a");
        if (result != null) {
            return (ITicketService) result.result;
        }
        // Builds a new TicketService on every call unless the patch proxy supplies the instance
        // first.
        return new TicketService();
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.aweme.api.ticket.ITicketService";
    }

    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.aweme.impl.ticket.TicketService";
    }
}
