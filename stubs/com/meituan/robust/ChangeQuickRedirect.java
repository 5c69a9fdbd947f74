// Stand-in for the Robust patch runtime (not served): the redirect a loaded patch would install.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
