// Stands in for the pairing panel: a STOMP 1.2 broker over WebSocket on 127.0.0.1 (JDK sockets,
// text frames). CONNECT (or STOMP) gets CONNECTED; SUBSCRIBE and UNSUBSCRIBE keep the subscriptions
// by id; SEND hands its body to each subscription of its destination as a MESSAGE; DISCONNECT
// closes; any other command gets an ERROR frame and the connection closes, as a broker does (the
// WebSocket closing handshake: its Close frame, then the client's).
// Run it alone with: java -cp ... stomp.StompBrokerKt 8082
package stomp

import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class StompBroker {
    private var server: ServerSocket? = null
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val messageIds = AtomicInteger()

    /** Each frame received, as its command line. */
    val received = CopyOnWriteArrayList<String>()

    val url: String get() = "ws://127.0.0.1:${server!!.localPort}/stomp"

    fun start(port: Int = 0): Int {
        val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = socket
        thread(isDaemon = true) {
            while (!socket.isClosed) runCatching { socket.accept() }.getOrNull()?.let { thread(isDaemon = true) { Peer(it).run() } }
        }
        return socket.localPort
    }

    fun stop() {
        server?.close()
    }

    private class Subscription(val peer: Peer, val id: String, val destination: String)

    private inner class Peer(private val socket: Socket) {
        private val input = DataInputStream(socket.getInputStream().buffered())
        private val output = DataOutputStream(socket.getOutputStream())

        fun run() = socket.use {
            val request = generateSequence { readLine() }.takeWhile { it.isNotEmpty() }.toList()
            val key = request.first { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }.substringAfter(':').trim()
            val accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
            output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
            // Once it closes, the WebSocket closing handshake: its Close frame, then the client's.
            var closing = false
            try {
                while (true) {
                    val (opcode, data) = readFrame()
                    when (opcode) {
                        // Fragments are not joined: each frame is parsed on its own and
                        // continuation frames (opcode 0) are ignored, unlike a WebSocket endpoint,
                        // which reassembles them.
                        1, 2 -> String(data).split('\u0000').filter { it.isNotBlank() }.forEach {
                            if (!closing && !handle(it.trimStart('\n', '\r'))) closing = true.also { write(8, byteArrayOf(0x03, 0xE8.toByte())) }
                        }
                        8 -> { if (!closing) write(8, data); return@use }
                        9 -> write(10, data)
                    }
                }
            } catch (_: java.io.IOException) {
            } finally {
                subscriptions.removeAll { it.peer === this }
            }
        }

        /** Answers one frame; false once the connection is to close. */
        private fun handle(frame: String): Boolean {
            val head = frame.substringBefore("\n\n").lines()
            // Header values are taken as sent; the STOMP 1.2 escapes are neither decoded here nor
            // applied in send.
            val headers = head.drop(1).associate { it.substringBefore(':') to it.substringAfter(':') }
            val command = head.first()
            received += command
            when (command) {
                "CONNECT", "STOMP" -> send("CONNECTED", mapOf("version" to "1.2"))
                "SUBSCRIBE" -> subscriptions += Subscription(this, headers.getValue("id"), headers.getValue("destination"))
                "UNSUBSCRIBE" -> subscriptions.removeAll { it.peer === this && it.id == headers["id"] }
                "SEND" -> subscriptions.filter { it.destination == headers["destination"] }.forEach {
                    it.peer.send("MESSAGE", mapOf("destination" to it.destination, "subscription" to it.id,
                        "message-id" to "${messageIds.incrementAndGet()}"), frame.substringAfter("\n\n"))
                }
                "DISCONNECT" -> return false
                else -> {
                    // ACK, NACK, BEGIN, COMMIT and ABORT end up here with an ERROR and a close,
                    // unlike a STOMP 1.2 broker, which accepts them.
                    send("ERROR", mapOf("message" to "Unknown command: $command"))
                    return false
                }
            }
            return true
        }

        fun send(command: String, headers: Map<String, String>, body: String = "") =
            write(1, (command + "\n" + headers.entries.joinToString("") { "${it.key}:${it.value}\n" } + "\n" + body + "\u0000").toByteArray())

        @Synchronized
        private fun write(opcode: Int, data: ByteArray) {
            output.write(0x80 or opcode)
            when {
                data.size < 126 -> output.write(data.size)
                data.size < 65536 -> { output.write(126); output.writeShort(data.size) }
                else -> { output.write(127); output.writeLong(data.size.toLong()) }
            }
            output.write(data)
            output.flush()
        }

        private fun readLine(): String = buildString {
            while (true) when (val c = input.read()) { -1, '\n'.code -> break; '\r'.code -> {} else -> append(c.toChar()) }
        }

        private fun readFrame(): Pair<Int, ByteArray> {
            val first = input.readUnsignedByte()
            val second = input.readUnsignedByte()
            val length = when (val short = second and 0x7f) { 126 -> input.readUnsignedShort(); 127 -> input.readLong().toInt(); else -> short }
            val mask = if (second and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val data = ByteArray(length).also { input.readFully(it) }
            if (mask != null) for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
            return (first and 0x0f) to data
        }
    }
}

fun main(args: Array<String>) {
    val broker = StompBroker()
    broker.start(args.firstOrNull()?.toInt() ?: 8082)
    println("STOMP broker stand-in at ${broker.url}")
    Thread.currentThread().join()
}
