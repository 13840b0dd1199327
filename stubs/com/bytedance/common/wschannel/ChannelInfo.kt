/*
 * Stand-in for the websocket channel library's channel parameters.
 */
package com.bytedance.common.wschannel

class ChannelInfo private constructor(val channelId: Int) {
    var fpid = 0
    var appKey = ""
    var aid = 0
    var appVersion = 0
    var deviceId = ""
    var installId = ""
    var urls: List<String> = emptyList()
    var extras: Map<String, String> = emptyMap()

    class Builder private constructor(private val info: ChannelInfo) {
        companion object {
            fun create(channelId: Int) = Builder(ChannelInfo(channelId))
        }

        fun setFPID(fpid: Int) = apply { info.fpid = fpid }
        fun setAppKey(appKey: String) = apply { info.appKey = appKey }
        fun setAid(aid: Int) = apply { info.aid = aid }
        fun setAppVersion(appVersion: Int) = apply { info.appVersion = appVersion }
        fun setDeviceId(deviceId: String) = apply { info.deviceId = deviceId }
        fun setInstallId(installId: String) = apply { info.installId = installId }
        fun urls(urls: List<String>) = apply { info.urls = urls }
        fun extras(extras: Map<String, String>) = apply { info.extras = extras }
        fun builder() = info
    }
}
