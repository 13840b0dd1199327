/*
 * Stand-in for the websocket channel's server, which can't be had here: it listens on 127.0.0.1
 * and sends each text frame back to the connection that sent it.
 */
package standin

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ChannelServer(port: Int) : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
    private val listening = CountDownLatch(1)

    /** Starts the server and returns the port it listens on, a free one when 0 was given. */
    fun listen(): Int {
        start()
        check(listening.await(10, TimeUnit.SECONDS)) { "channel server did not start" }
        return port
    }

    override fun onStart() = listening.countDown()

    override fun onMessage(conn: WebSocket, message: String) = conn.send(message)

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}

    override fun onError(conn: WebSocket?, ex: Exception) {}
}
