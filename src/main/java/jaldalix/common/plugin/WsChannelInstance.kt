/*
 * Adapts the plugin's websocket channel interface onto WsChannelSdk2. connect turns WsInitInfo
 * into a ChannelInfo, registers a channel and keeps the returned WsChannel, which the other calls
 * then delegate to. Incoming connect events and messages pass through ReceiveListenerWrapper,
 * where EventConverter turns the SDK types into plugin beans before the plugin listener gets them.
 * Outgoing messages go the other way, through Converter and SendListenerWrapper. Until connect
 * runs, getChannelId returns 0, isConnected returns false and the other calls do nothing.
 */
package jaldalix.common.plugin

import android.content.Context
import com.bytedance.common.wschannel.ChannelInfo
import com.bytedance.common.wschannel.MsgSendListener
import com.bytedance.common.wschannel.WsChannel
import com.bytedance.common.wschannel.WsChannelSdk2
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ChannelType
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.event.ConnectionState
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsChannelType
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectEvent
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectionState
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsInitInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsMessageInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.instance.IWsChannelInstance
import com.bytedance.ttgame.tob.common.plugin.api.ws.listener.WsMessageListener
import com.bytedance.ttgame.tob.common.plugin.api.ws.listener.WsMessageSendListener
import org.json.JSONObject

class WsChannelInstance(private val instanceKey: String) : IWsChannelInstance {
    companion object {
        private const val TAG = "WsChannelInstance"
    }

    /**
     * Bridges SDK receive callbacks to the plugin listener and always passes null as the
     * listener's third argument.
     */
    class ReceiveListenerWrapper(listener: WsMessageListener) : OnMessageReceiveListener {
        private val wsMessageListener: WsMessageListener = listener

        override fun onReceiveConnectEvent(connectEvent: ConnectEvent?, connectJson: JSONObject?) {
            ALogger.d(TAG, "onReceiveConnectEvent, connectEvent = $connectEvent, connectJson = $connectJson")
            // A null SDK event reaches the plugin listener as a null WsConnectEvent, not as an
            // unknown state.
            wsMessageListener.onReceiveConnectEvent(EventConverter.toWsConnectEvent(connectEvent), connectJson, null)
        }

        override fun onReceiveMsg(wsChannelMsg: WsChannelMsg?) {
            ALogger.d(TAG, "onReceiveMsg, wsChannelMsg = $wsChannelMsg")
            wsMessageListener.onReceiveMessage(EventConverter.toWsMessageInfo(wsChannelMsg), null)
        }
    }

    class SendListenerWrapper(listener: WsMessageSendListener) : MsgSendListener {
        private val wsMessageSendListener: WsMessageSendListener = listener

        /**
         * The boolean is forwarded unchanged, and the message is converted back so the plugin
         * listener sees its own bean type.
         */
        override fun onSendResult(msg: WsChannelMsg?, success: Boolean) {
            wsMessageSendListener.onSendResult(EventConverter.toWsMessageInfo(msg), success, null)
        }
    }

    /**
     * Set only by connect. Every delegating method uses a safe call on it, so calls made before
     * connect return defaults or do nothing.
     */
    private var wsChannel: WsChannel? = null

    object EventConverter {
        fun toWsConnectEvent(event: ConnectEvent?): WsConnectEvent? {
            return if (event != null) {
                WsConnectEvent(
                    toWsConnectionState(event.connectionState),
                    toWsChannelType(event.mType),
                    event.mChannelId
                )
            } else {
                null
            }
        }

        fun toWsMessageInfo(msg: WsChannelMsg?): WsMessageInfo? {
            return if (msg != null) {
                // Missing encoding or type becomes "" and a missing payload becomes an empty
                // array, so payloadInfo never gets null. Service, method and reply name are passed
                // through unchanged.
                WsMessageInfo.Builder(msg.getChannelId())
                    .seqId(msg.getSeqId())
                    .logId(msg.getLogId())
                    .serviceAndMethod(msg.getService(), msg.getMethod())
                    .payloadInfo(
                        msg.getPayloadEncoding() ?: "",
                        msg.getPayloadType() ?: "",
                        msg.getPayload() ?: ByteArray(0)
                    )
                    .replyComponentName(msg.getReplayToComponentName())
                    .apply {
                        // A null header map adds no headers. A null entry, key or value becomes
                        // "", so a header with a null value is kept as key→"".
                        msg.getMsgHeaders()?.forEach { header ->
                            msgHeader(header?.key ?: "", header?.value ?: "")
                        }
                    }
                    .build()
            } else {
                null
            }
        }

        /**
         * Null maps to null. Any state not listed maps to CONNECTION_UNKNOWN, so new SDK states
         * never throw here.
         */
        private fun toWsConnectionState(connectionState: ConnectionState?): WsConnectionState? {
            return if (connectionState != null) {
                when (connectionState) {
                    ConnectionState.CONNECTION_UNKNOWN -> WsConnectionState.CONNECTION_UNKNOWN
                    ConnectionState.CONNECTING -> WsConnectionState.CONNECTING
                    ConnectionState.CONNECT_FAILED -> WsConnectionState.CONNECT_FAILED
                    ConnectionState.CONNECT_CLOSED -> WsConnectionState.CONNECT_CLOSED
                    ConnectionState.CONNECTED -> WsConnectionState.CONNECTED
                    else -> WsConnectionState.CONNECTION_UNKNOWN
                }
            } else {
                null
            }
        }

        /**
         * Only CHANNEL_SELF and CHANNEL_OK map one to one. Every other non-null type becomes
         * CHANNEL_UNKNOWN, and null stays null.
         */
        private fun toWsChannelType(channelType: ChannelType?): WsChannelType? {
            return if (channelType != null) {
                when (channelType) {
                    ChannelType.CHANNEL_SELF -> WsChannelType.CHANNEL_SELF
                    ChannelType.CHANNEL_OK -> WsChannelType.CHANNEL_OK
                    else -> WsChannelType.CHANNEL_UNKNOWN
                }
            } else {
                null
            }
        }
    }

    object Converter {
        fun toChannelInfo(info: WsInitInfo): ChannelInfo {
            // Every WsInitInfo field is copied onto the SDK builder. The same conversion serves
            // both connect and onParamsChanged, so both send the channel identical parameters.
            return ChannelInfo.Builder.create(info.getChannelId())
                .setFPID(info.getFPID())
                .setAppKey(info.getAppKey())
                .setAid(info.getAid())
                .setAppVersion(info.getAppVersion())
                .setDeviceId(info.getDeviceId())
                .setInstallId(info.getInstallId())
                .urls(info.getUrls())
                .extras(info.getExtras())
                .builder()
        }

        fun toWsChannelMsg(info: WsMessageInfo): WsChannelMsg {
            val builder = WsChannelMsg.Builder.create(info.getChannelId())
                .setSeqId(info.getSeqId())
                .setLogId(info.getLogId())
                .setService(info.getService())
                .setMethod(info.getMethod())
                .setPayloadEncoding(info.getPayloadEncoding())
                .setPayloadType(info.getPayloadType())
                .setPayload(info.getPayLoad())
                .setReplyComponentName(info.getReplayToComponentName())
            // Headers are copied one at a time in the map's iteration order, because the builder
            // takes them one at a time.
            for (entry in info.getMsgHeaders()) {
                builder.addMsgHeader(entry.key, entry.value)
            }
            return builder.build()
        }
    }

    override fun getInstanceKey(): String {
        ALogger.d(TAG, "get instance key, result = $instanceKey")
        return instanceKey
    }

    override fun getChannelId(): Int {
        // Reports 0 when no channel has been registered.
        val result = wsChannel?.getChannelId() ?: 0
        ALogger.d(TAG, "get channel id, result = $result")
        return result
    }

    override fun connect(context: Context, wsInitInfo: WsInitInfo, wsMessageListener: WsMessageListener, extraJson: JSONObject?) {
        ALogger.d(TAG, "on ws channel connect, context = $context, wsInitInfo = $wsInitInfo, wsMessageListener = $wsMessageListener, extraJson = $extraJson")
        // Registers with the application context rather than the one passed in, so the channel
        // does not hold a reference to a shorter-lived component.
        wsChannel = WsChannelSdk2.registerChannel(
            context.applicationContext,
            Converter.toChannelInfo(wsInitInfo),
            ReceiveListenerWrapper(wsMessageListener)
        )
    }

    override fun isConnected(): Boolean {
        val result = wsChannel?.isConnected() ?: false
        ALogger.d(TAG, "is connected, result = $result")
        return result
    }

    override fun onParamsChanged(wsInitInfo: WsInitInfo, extraJson: JSONObject?) {
        ALogger.d(TAG, "on params changed, wsInitInfo = $wsInitInfo, extraJson = $extraJson")
        // Pushes fresh parameters to the live channel. It does nothing before connect.
        wsChannel?.onParamChanged(Converter.toChannelInfo(wsInitInfo))
    }

    override fun disconnect() {
        ALogger.d(TAG, "disconnect")
        // Unregisters through the SDK. It does nothing if connect never ran.
        wsChannel?.unregister()
    }

    override fun sendMsg(wsMessageInfo: WsMessageInfo, wsMessageSendListener: WsMessageSendListener, extraJson: JSONObject?) {
        ALogger.d(TAG, "send msg, wsMessageInfo = $wsMessageInfo, wsMessageSendListener = $wsMessageSendListener, extraJson = $extraJson")
        // A new wrapper is made for each send, so each message's result goes back to the listener
        // given with that message.
        wsChannel?.sendMsg(
            Converter.toWsChannelMsg(wsMessageInfo),
            SendListenerWrapper(wsMessageSendListener)
        )
    }
}
