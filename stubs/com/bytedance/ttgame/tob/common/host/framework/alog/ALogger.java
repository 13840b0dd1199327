/*
 * Stand-in for the host SDK's logger: prints each line.
 */
package com.bytedance.ttgame.tob.common.host.framework.alog;

public final class ALogger {
    public static void d(String tag, String msg) {
        System.out.println("D/" + tag + ": " + msg);
    }
}
