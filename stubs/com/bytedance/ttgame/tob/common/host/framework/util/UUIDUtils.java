// Stand-in for the host game SDK's utilities (not served).
package com.bytedance.ttgame.tob.common.host.framework.util;

import java.util.UUID;

public class UUIDUtils {
    public static final UUIDUtils INSTANCE = new UUIDUtils();

    public String getUUID() {
        return UUID.randomUUID().toString();
    }
}
