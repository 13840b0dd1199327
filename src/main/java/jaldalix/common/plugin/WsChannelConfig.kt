/*
 * Read-only connection parameters for a websocket channel, each exposed as a getter.
 */
package jaldalix.common.plugin

interface WsChannelConfig {
    fun getUrls(): List<String>

    fun getDeviceId(): String

    fun getFpid(): Int

    fun getAid(): Int

    fun getAppVersionCode(): Int

    fun isDebug(): Boolean

    fun getAppId(): Int

    fun getAppKey(): String

    fun getChannelId(): Int
}
