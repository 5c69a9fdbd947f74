// Stand-in for the host game SDK's utilities (not served).
package com.bytedance.ttgame.tob.common.host.framework.util;

public class HashUtil {
    /** A 64-bit polynomial hash of the text; 0 for null. */
    public static long longHashCode(String text) {
        long hash = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                hash = 31 * hash + text.charAt(i);
            }
        }
        return hash;
    }
}
