/*
 * Stand-in for the host's plug-in API: gets a channel's connect events and incoming messages.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.listener

import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectEvent
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsMessageInfo
import org.json.JSONObject

interface WsMessageListener {
    fun onReceiveConnectEvent(connectEvent: WsConnectEvent?, connectJson: JSONObject?, extra: JSONObject?)

    fun onReceiveMessage(messageInfo: WsMessageInfo?, extra: JSONObject?)
}
