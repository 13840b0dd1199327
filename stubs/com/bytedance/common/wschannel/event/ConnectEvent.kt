/*
 * Stand-in for the websocket channel library's connect event, with its states and channel types.
 */
package com.bytedance.common.wschannel.event

class ConnectEvent(val connectionState: ConnectionState?, val mType: ChannelType?, val mChannelId: Int)

enum class ConnectionState { CONNECTION_UNKNOWN, CONNECTING, CONNECT_FAILED, CONNECT_CLOSED, CONNECTED }

enum class ChannelType { CHANNEL_SELF, CHANNEL_OK }
