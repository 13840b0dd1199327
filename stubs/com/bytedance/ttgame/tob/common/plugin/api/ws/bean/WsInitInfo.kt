/*
 * Stand-in for the host's plug-in API: the parameters the host connects a channel with.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.bean

class WsInitInfo(
    private val channelId: Int,
    private val fpid: Int,
    private val appKey: String,
    private val aid: Int,
    private val appVersion: Int,
    private val deviceId: String,
    private val installId: String,
    private val urls: List<String>,
    private val extras: Map<String, String>
) {
    fun getChannelId() = channelId
    fun getFPID() = fpid
    fun getAppKey() = appKey
    fun getAid() = aid
    fun getAppVersion() = appVersion
    fun getDeviceId() = deviceId
    fun getInstallId() = installId
    fun getUrls() = urls
    fun getExtras() = extras
}
