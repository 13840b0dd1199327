/*
 * Stand-in for the websocket channel library's receive listener.
 */
package com.bytedance.common.wschannel.app

import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import org.json.JSONObject

interface OnMessageReceiveListener {
    fun onReceiveConnectEvent(connectEvent: ConnectEvent?, connectJson: JSONObject?)

    fun onReceiveMsg(wsChannelMsg: WsChannelMsg?)
}
