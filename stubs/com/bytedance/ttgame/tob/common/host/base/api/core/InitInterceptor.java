/*
 * Stand-in for the host SDK's init interceptor type, which the plug-in registers by priority.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

public interface InitInterceptor {
}
