/*
 * Stand-in for the host's plug-in API: a channel message as the host sends and gets it.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.bean

class WsMessageInfo private constructor(private val builder: Builder) {
    fun getChannelId() = builder.channelId
    fun getSeqId() = builder.seqId
    fun getLogId() = builder.logId
    fun getService() = builder.service
    fun getMethod() = builder.method
    fun getPayloadEncoding() = builder.payloadEncoding
    fun getPayloadType() = builder.payloadType
    fun getPayLoad() = builder.payload
    fun getReplayToComponentName() = builder.replyComponentName
    fun getMsgHeaders(): Map<String, String> = builder.headers

    class Builder(internal val channelId: Int) {
        internal var seqId = 0L
        internal var logId = 0L
        internal var service = 0
        internal var method = 0
        internal var payloadEncoding = ""
        internal var payloadType = ""
        internal var payload = ByteArray(0)
        internal var replyComponentName: String? = null
        internal val headers = LinkedHashMap<String, String>()

        fun seqId(seqId: Long) = apply { this.seqId = seqId }
        fun logId(logId: Long) = apply { this.logId = logId }
        fun serviceAndMethod(service: Int, method: Int) = apply { this.service = service; this.method = method }
        fun payloadInfo(encoding: String, type: String, payload: ByteArray) =
            apply { payloadEncoding = encoding; payloadType = type; this.payload = payload }
        fun replyComponentName(name: String?) = apply { replyComponentName = name }
        fun msgHeader(key: String, value: String) = apply { headers[key] = value }
        fun build() = WsMessageInfo(this)
    }
}
