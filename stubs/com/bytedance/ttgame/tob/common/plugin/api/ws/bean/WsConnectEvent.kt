/*
 * Stand-in for the host's plug-in API: a connect event as the host's listener gets it, with its
 * states and channel types.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.bean

data class WsConnectEvent(val connectionState: WsConnectionState?, val channelType: WsChannelType?, val channelId: Int)

enum class WsConnectionState { CONNECTION_UNKNOWN, CONNECTING, CONNECT_FAILED, CONNECT_CLOSED, CONNECTED }

enum class WsChannelType { CHANNEL_SELF, CHANNEL_OK, CHANNEL_UNKNOWN }
