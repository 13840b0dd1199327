/*
 * Stand-in for the hot-patch runtime's result: the value a patch returns in place of the method.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
