/*
 * Stand-in for the host's plug-in API: gets the result of one send.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.listener

import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsMessageInfo
import org.json.JSONObject

fun interface WsMessageSendListener {
    fun onSendResult(messageInfo: WsMessageInfo?, success: Boolean, extra: JSONObject?)
}
