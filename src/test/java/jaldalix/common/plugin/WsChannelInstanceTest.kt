/*
 * Runs WsChannelInstance against a local echo server under Robolectric. It checks the reported
 * state, connect events, send results, conversion of incoming messages, parameter changes and
 * disconnect. One listener collects connect events and incoming messages in blocking queues, and
 * the helpers poll them with a 10-second timeout, so a missing callback fails the test instead of
 * hanging. JUnit builds a new instance of the class for each test, so each test gets its own
 * channel instance and its own server on a free port; both are shut down after the test.
 */
package jaldalix.common.plugin

import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectEvent
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectionState
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsConnectionState.CONNECTED
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsInitInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.bean.WsMessageInfo
import com.bytedance.ttgame.tob.common.plugin.api.ws.listener.WsMessageListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ChannelServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WsChannelInstanceTest {

    /**
     * Each event is kept together with its connectJson, which carries the url the socket used.
     */
    private val events = LinkedBlockingQueue<Pair<WsConnectEvent?, JSONObject?>>()
    private val messages = LinkedBlockingQueue<WsMessageInfo>()
    private val listener = object : WsMessageListener {
        override fun onReceiveConnectEvent(connectEvent: WsConnectEvent?, connectJson: JSONObject?, extra: JSONObject?) {
            events.add(connectEvent to connectJson)
        }

        override fun onReceiveMessage(messageInfo: WsMessageInfo?, extra: JSONObject?) {
            messages.add(messageInfo!!)
        }
    }
    private val server = ChannelServer(0)
    /**
     * The server listens while the field is being built, so the port is known before initInfo
     * builds the url.
     */
    private val port = server.listen()
    private val instance = WsChannelInstance("test")

    @After
    fun stop() {
        instance.disconnect()
        server.stop()
    }

    /**
     * Channel id 42 is the value later expected from getChannelId and from the event's channelId.
     */
    private fun initInfo(deviceId: String) =
        WsInitInfo(42, 7, "key", 1128, 24002, deviceId, "install", listOf("ws://127.0.0.1:$port/ws"), mapOf("sdk" to "2"))

    /**
     * Turns a 10-second timeout into an AssertionError, so a lost callback fails the test.
     */
    private fun <T> LinkedBlockingQueue<T>.next(): T = poll(10, TimeUnit.SECONDS) ?: throw AssertionError("timed out")

    private fun await(state: WsConnectionState): Pair<WsConnectEvent?, JSONObject?> {
        // Returns the first event in the wanted state and discards the rest, for example a close
        // reported while waiting for CONNECTED; the pair lets callers inspect the url.
        while (true) events.next().let { if (it.first?.connectionState == state) return it }
    }

    private fun connect() = instance.connect(RuntimeEnvironment.getApplication(), initInfo("device1"), listener, null)

    @Test
    fun beforeConnectReportsDefaultsAndDoesNothing() {
        // The send listener throws if it is ever called, so this checks that sendMsg before
        // connect reports no result; disconnect must also run without error.
        instance.sendMsg(WsMessageInfo.Builder(42).build(), { _, _, _ -> throw AssertionError("send result") }, null)
        instance.disconnect()

        assertEquals(0, instance.getChannelId())
        assertFalse(instance.isConnected())
        assertTrue(events.isEmpty())
    }

    @Test
    fun connectReportsConnectedWithTheChannelId() {
        connect()

        val (event, json) = await(CONNECTED)
        assertEquals(42, event!!.channelId)
        // The device id from initInfo shows up in the url's query, which shows that the parameters
        // reach the socket.
        assertTrue(json!!.getString("url").contains("device_id=device1"))
        assertTrue(instance.isConnected())
        assertEquals(42, instance.getChannelId())
        assertEquals("test", instance.getInstanceKey())
    }

    @Test
    fun sentMessagesReachTheirSendListenersAndComeBackThroughTheServer() {
        connect()
        await(CONNECTED)
        val sent = listOf(1L, 2L).map {
            // Header "b" is added before "a", so the list comparison on the way back checks that
            // insertion order survives, not just the contents; the payload is bytes [1, n].
            WsMessageInfo.Builder(42).seqId(it).serviceAndMethod(5, it.toInt())
                .payloadInfo("pb", "bin", byteArrayOf(1, it.toByte())).msgHeader("b", "x$it").msgHeader("a", "y").build()
        }
        val results = LinkedBlockingQueue<Pair<Long, Boolean>>()

        sent.forEach { instance.sendMsg(it, { info, ok, _ -> results.add(info!!.getSeqId() to ok) }, null) }

        // Both sends are expected to succeed and to report back in the order they were sent.
        assertEquals(listOf(1L to true, 2L to true), listOf(results.next(), results.next()))
        // The echo server returns each frame, and the messages are expected back in send order
        // with the same seqId, service, method, headers and payload.
        for (out in sent) {
            val back = messages.next()
            assertEquals(listOf(out.getSeqId(), out.getService(), out.getMethod()), listOf(back.getSeqId(), back.getService(), back.getMethod()))
            assertEquals(out.getMsgHeaders().toList(), back.getMsgHeaders().toList())
            assertArrayEquals(out.getPayLoad(), back.getPayLoad())
        }
    }

    @Test
    fun incomingMessageNullsBecomeEmptyValues() {
        // The message sets no encoding, type or payload and has one header with a null value; the
        // converter is expected to turn these into "", an empty array and "".
        val info = WsChannelInstance.EventConverter.toWsMessageInfo(WsChannelMsg.Builder.create(42).addMsgHeader("k", null).build())!!

        assertEquals(listOf("", ""), listOf(info.getPayloadEncoding(), info.getPayloadType()))
        assertEquals(0, info.getPayLoad().size)
        assertEquals(mapOf("k" to ""), info.getMsgHeaders())
    }

    @Test
    fun paramsChangedReconnectsWithTheNewParameters() {
        connect()
        await(CONNECTED)

        instance.onParamsChanged(initInfo("device2"), null)

        // The next CONNECTED carries device2 in its url, which shows the channel reconnected with
        // the new parameters.
        assertTrue(await(CONNECTED).second!!.getString("url").contains("device_id=device2"))
        assertTrue(instance.isConnected())
    }

    @Test
    fun disconnectReportsClosed() {
        connect()
        await(CONNECTED)

        instance.disconnect()

        // CONNECT_CLOSED must be reported, and isConnected must then answer false.
        await(WsConnectionState.CONNECT_CLOSED)
        assertFalse(instance.isConnected())
    }
}
