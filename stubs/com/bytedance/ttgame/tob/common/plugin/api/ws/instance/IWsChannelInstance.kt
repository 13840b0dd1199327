/*
 * Stand-in for the host's plug-in API: the websocket channel the host asks the plug-in for.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.instance

import android.content.Context
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsInitInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsMessageInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.listener.WsMessageListener
import com.bytedance.ttgame.tob.common.plugin.api.ws.listener.WsMessageSendListener
import org.json.JSONObject

interface IWsChannelInstance {
    fun getInstanceKey(): String

    fun getChannelId(): Int

    fun connect(context: Context, wsInitInfo: WsInitInfo, wsMessageListener: WsMessageListener, extraJson: JSONObject?)

    fun isConnected(): Boolean

    fun onParamsChanged(wsInitInfo: WsInitInfo, extraJson: JSONObject?)

    fun disconnect()

    fun sendMsg(wsMessageInfo: WsMessageInfo, wsMessageSendListener: WsMessageSendListener, extraJson: JSONObject?)
}
