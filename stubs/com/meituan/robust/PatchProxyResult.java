// Stand-in for the Robust patch runtime (not served): what a patched method returns.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
