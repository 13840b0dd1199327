/*
 * Stand-in for the websocket channel library's registered channel.
 */
package com.bytedance.common.wschannel

import com.bytedance.common.wschannel.model.WsChannelMsg

interface WsChannel {
    fun getChannelId(): Int

    fun isConnected(): Boolean

    fun sendMsg(msg: WsChannelMsg, listener: MsgSendListener)

    fun onParamChanged(info: ChannelInfo)

    fun unregister()
}
