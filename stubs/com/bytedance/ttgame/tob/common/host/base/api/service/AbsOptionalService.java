// Stand-in for the host game SDK (not served): an optional module's service, which the host
// prepares and then initialises at start.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public abstract class AbsOptionalService implements IService {
    public void onPrepare(Context context) {
    }

    public void onInit(Context context) {
    }
}
