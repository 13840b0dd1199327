/*
 * Stand-in for the websocket channel library's send listener.
 */
package com.bytedance.common.wschannel

import com.bytedance.common.wschannel.model.WsChannelMsg

interface MsgSendListener {
    fun onSendResult(msg: WsChannelMsg?, success: Boolean)
}
