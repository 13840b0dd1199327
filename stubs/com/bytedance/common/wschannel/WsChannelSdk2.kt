/*
 * Stand-in for the websocket channel library's entry point: a working replacement that hands each
 * channel's socket to Java-WebSocket. A channel connects to the first of its urls with its
 * parameters as the query, and each message travels as one JSON text frame.
 */
package com.bytedance.common.wschannel

import android.content.Context
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ChannelType
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.event.ConnectionState
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.google.gson.Gson
import org.java_websocket.client.WebSocketClient
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import java.net.URI
import java.net.URLEncoder

object WsChannelSdk2 {
    private val gson = Gson()

    fun registerChannel(context: Context, info: ChannelInfo, listener: OnMessageReceiveListener): WsChannel =
        SocketChannel(info, listener)

    private class SocketChannel(private var info: ChannelInfo, private val listener: OnMessageReceiveListener) : WsChannel {
        private var client = open()

        private fun open(): WebSocketClient = info.run {
            val query = mapOf("fpid" to "$fpid", "app_key" to appKey, "aid" to "$aid", "app_version" to "$appVersion",
                "device_id" to deviceId, "install_id" to installId) + extras
            val url = urls.first()
            val uri = URI(url + (if ('?' in url) "&" else "?") + query.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            })
            fun report(state: ConnectionState) = listener.onReceiveConnectEvent(
                ConnectEvent(state, ChannelType.CHANNEL_SELF, channelId), JSONObject().put("url", uri.toString())
            )
            object : WebSocketClient(uri) {
                override fun onOpen(handshake: ServerHandshake) = report(ConnectionState.CONNECTED)

                override fun onMessage(message: String) = listener.onReceiveMsg(gson.fromJson(message, WsChannelMsg::class.java))

                override fun onClose(code: Int, reason: String?, remote: Boolean) =
                    report(if (code == CloseFrame.NEVER_CONNECTED) ConnectionState.CONNECT_FAILED else ConnectionState.CONNECT_CLOSED)

                override fun onError(ex: Exception) {}
            }.apply { connect() }
        }

        override fun getChannelId() = info.channelId

        override fun isConnected() = client.isOpen

        override fun sendMsg(msg: WsChannelMsg, listener: MsgSendListener) {
            val sent = try {
                client.send(gson.toJson(msg))
                true
            } catch (e: WebsocketNotConnectedException) {
                false
            }
            listener.onSendResult(msg, sent)
        }

        override fun onParamChanged(info: ChannelInfo) {
            client.close()
            this.info = info
            client = open()
        }

        override fun unregister() = client.close()
    }
}
