/*
 * Stand-in for the plug-in loader's cast check. Here one class loader holds host and plug-in, so
 * the object is handed back as it is.
 */
package com.volcengine.zeus.transform;

public final class ZeusTransformUtils {
    public static Object preCheckCast(Object object, Class<?> type, String pluginPackage) {
        return object;
    }
}
