/*
 * Stand-in for the hot-patch runtime's dispatch: hands a patched method's call to its redirect.
 */
package com.meituan.robust;

public final class PatchProxy {
    /** Null when no patch is installed, so the caller runs its own code; else the patch's answer. */
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        return redirect == null ? null : redirect.dispatch(methodId, current, params);
    }
}
