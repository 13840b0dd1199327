/*
 * Stand-in for the websocket channel library's message, sent over the socket as Gson JSON.
 */
package com.bytedance.common.wschannel.model

class WsChannelMsg {
    private var channelId = 0
    private var seqId = 0L
    private var logId = 0L
    private var service = 0
    private var method = 0
    private var payloadEncoding: String? = null
    private var payloadType: String? = null
    private var payload: ByteArray? = null
    private var replyComponentName: String? = null
    private val msgHeaders = ArrayList<MsgHeader?>()

    fun getChannelId() = channelId
    fun getSeqId() = seqId
    fun getLogId() = logId
    fun getService() = service
    fun getMethod() = method
    fun getPayloadEncoding() = payloadEncoding
    fun getPayloadType() = payloadType
    fun getPayload() = payload
    fun getReplayToComponentName() = replyComponentName
    fun getMsgHeaders(): List<MsgHeader?>? = msgHeaders

    class MsgHeader(val key: String?, val value: String?)

    class Builder private constructor(private val msg: WsChannelMsg) {
        companion object {
            fun create(channelId: Int) = Builder(WsChannelMsg().apply { this.channelId = channelId })
        }

        fun setSeqId(seqId: Long) = apply { msg.seqId = seqId }
        fun setLogId(logId: Long) = apply { msg.logId = logId }
        fun setService(service: Int) = apply { msg.service = service }
        fun setMethod(method: Int) = apply { msg.method = method }
        fun setPayloadEncoding(encoding: String?) = apply { msg.payloadEncoding = encoding }
        fun setPayloadType(type: String?) = apply { msg.payloadType = type }
        fun setPayload(payload: ByteArray?) = apply { msg.payload = payload }
        fun setReplyComponentName(name: String?) = apply { msg.replyComponentName = name }
        fun addMsgHeader(key: String?, value: String?) = apply { msg.msgHeaders.add(MsgHeader(key, value)) }
        fun build() = msg
    }
}
