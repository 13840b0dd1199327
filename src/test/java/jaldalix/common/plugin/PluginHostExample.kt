/*
 * Does the host's part for each feature under Robolectric and prints what it returns.
 * Run with `mvn -B test -Dtest=PluginHostExample`.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectEvent
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectionState
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsInitInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsMessageInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.listener.WsMessageListener
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ChannelServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/**
 * The Robolectric runner supplies the Application that connect takes through
 * RuntimeEnvironment.getApplication().
 */
@RunWith(RobolectricTestRunner::class)
class PluginHostExample {

    @Test
    fun run() {
        val response = Gson().fromJson("""{"message":"success","data":{"settings":{"sync_config":
            {"app_key":"demo","product_id":1,"is_v2":false}}}}""", ApiResponse::class.java)
        println("isSuccess = ${response.isSuccess}")
        // Settings are stored only when the response succeeds; SyncConfig.load on the next line is
        // expected to read what was stored here.
        if (response.isSuccess) SettingsJsonParser.setSettings(response.data.settings)
        SyncConfig.load().run { println("SyncConfig: $appKey $productId $serviceId $businessId isV2=$isV2") }

        // Priorities are registered out of order, so the printed list shows how the wrapper sorts
        // them.
        listOf(1, 10, 5).forEach { InitInterceptorWrapper.registerInitInterceptorWithPriority(object : InitInterceptor {}, it) }
        println("interceptor priorities: " + InitInterceptorWrapper.iterator().asSequence().map { it.priority }.toList())

        // Port 0 lets the server pick a free port; listen waits until the server is up and returns
        // that port, which initInfo puts in the url.
        val server = ChannelServer(0)
        val port = server.listen()
        // The listener is handed to the channel and may be called from the socket's thread, so
        // states and messages pass through blocking queues that this thread polls.
        val states = LinkedBlockingQueue<WsConnectionState>()
        val received = LinkedBlockingQueue<WsMessageInfo>()
        val instance = WsChannelInstance("example")
        // Only the device id varies, so onParamsChanged below changes just that one parameter.
        fun initInfo(deviceId: String) =
            WsInitInfo(1, 2, "demo", 3, 24002, deviceId, "install", listOf("ws://127.0.0.1:$port"), emptyMap())
        // Drops states until the wanted one arrives. It also stops when a 10-second poll returns
        // null, so a missing event ends the wait without failing and the status is printed either
        // way.
        fun await(state: WsConnectionState) {
            while (states.poll(10, SECONDS).let { it != null && it != state }) Unit
            println("isConnected = ${instance.isConnected()}, channelId = ${instance.getChannelId()}")
        }

        instance.connect(RuntimeEnvironment.getApplication(), initInfo("device-1"), object : WsMessageListener {
            override fun onReceiveConnectEvent(connectEvent: WsConnectEvent?, connectJson: JSONObject?, extra: JSONObject?) {
                println("connect event: $connectEvent $connectJson")
                // Null events or null states are not queued.
                connectEvent?.connectionState?.let(states::add)
            }

            override fun onReceiveMessage(messageInfo: WsMessageInfo?, extra: JSONObject?) {
                messageInfo?.let(received::add)
            }
        }, null)
        await(WsConnectionState.CONNECTED)
        // Sends seqId 1 and 2 with payload "hello n" and header trace=tn; the echo server sends
        // each frame back, so they return through onReceiveMessage.
        for (seqId in 1L..2L) {
            val message = WsMessageInfo.Builder(1).seqId(seqId).serviceAndMethod(10, 20)
                .payloadInfo("utf-8", "text", "hello $seqId".toByteArray()).msgHeader("trace", "t$seqId").build()
            instance.sendMsg(message, { info, success, _ -> println("sent ${info?.getSeqId()}: $success") }, null)
        }
        repeat(2) {
            // A poll that times out gives null, and that message is simply not printed.
            received.poll(10, SECONDS)?.run { println("received ${getSeqId()}: ${getMsgHeaders()} ${String(getPayLoad())}") }
        }
        instance.onParamsChanged(initInfo("device-2"), null)
        // Other states reported during the reconnect, such as a close of the old socket, are
        // skipped until the next CONNECTED.
        await(WsConnectionState.CONNECTED)
        instance.disconnect()
        await(WsConnectionState.CONNECT_CLOSED)
        server.stop()
    }
}
