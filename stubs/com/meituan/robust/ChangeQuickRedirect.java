/*
 * Stand-in for the hot-patch runtime's redirect: a patch installed in a class's changeQuickRedirect.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Answers the patched result of methodId, or null when this patch has no such method. */
    PatchProxyResult dispatch(String methodId, Object current, Object[] params);
}
