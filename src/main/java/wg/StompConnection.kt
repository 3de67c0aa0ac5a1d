package wg

import am.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformWhile
import realtime.TextConnection
import status.ConnectionStatus

/** A STOMP 1.2 session on a text connection: each frame one message. Its scope ends with [disconnect]. */
class StompConnection(private val socket: TextConnection) : CoroutineScope {
    override val coroutineContext = SupervisorJob() + AppDispatchers.IO

    suspend fun connect() = send(StompFrame("CONNECT", "", listOf(StompHeader("accept-version", "1.2"), StompHeader("host", "/"))))

    fun send(frame: StompFrame) = socket.send(frame.encode())

    /**
     * The MESSAGE frames of [destination] (the subscription's id). The broker's ERROR frame is thrown;
     * the connection's end ends the flow (its error thrown, or the ERROR frame the broker sent last).
     */
    fun subscribe(destination: String): Flow<StompFrame> = merge(
        socket.messages().filter { it.isNotEmpty() }.map { StompFrame.parse(it) to null },
        socket.connectionState().filter { it?.type == ConnectionStatus.Type.CLOSED || it?.type == ConnectionStatus.Type.ERROR }
            .map { null to it },
    ).onStart {
        send(StompFrame("SUBSCRIBE", "", listOf(StompHeader("id", destination), StompHeader("destination", destination))))
    }.transformWhile { (frame, end) ->
        // At the connection's end, the frame received last says why when it is an ERROR.
        val last = frame ?: socket.messages().value.takeIf { it.isNotEmpty() }?.let { StompFrame.parse(it) }
        if (last?.command == "ERROR") throw StompException(last)
        end?.exception?.let { throw it }
        if (frame?.command == "MESSAGE" && frame.header("subscription") == destination) emit(frame)
        end == null
    }

    fun unsubscribe(destination: String) = send(StompFrame("UNSUBSCRIBE", "", listOf(StompHeader("id", destination))))

    fun disconnect() {
        send(StompFrame("DISCONNECT"))
        socket.disconnect()
        cancel()
    }
}
