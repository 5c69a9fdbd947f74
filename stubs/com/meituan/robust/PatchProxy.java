// Stand-in for the Robust patch runtime (not served). No patch is ever loaded here, so every call
// answers null and the project's code runs its own bodies.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        return null;
    }
}
