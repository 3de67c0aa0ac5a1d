/*
 * Opens one OkHttp WebSocket to BoxBRSettings.Panelws as soon as an instance is constructed, and
 * exposes it as a TextConnection. The listener callbacks run on OkHttp's threads and write into
 * two StateFlows: state for the connection lifecycle and message for the most recent frame.
 * Callers read these through connectionState() and messages(). send and disconnect act on the same
 * session created in init. A StateFlow keeps only its latest value and skips values equal to the
 * current one, so a slow collector can miss frames and two identical messages in a row emit once.
 */
package fr.selleren.data.utils.stomp.provider

import injection.AppHolder

import java.util.TreeMap

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.kodein.di.instance

import realtime.TextConnection

import status.ConnectionStatus

import strings.StringDecryptor

import unnamed.BoxBRSettings

class OKHTTPConnectionProvider : TextConnection {
    /**
     * Null until the first lifecycle callback arrives, so null means no event has been seen yet.
     */
    private val state = MutableStateFlow<ConnectionStatus?>(null)
    /**
     * Holds only the latest frame. Text and binary frames both overwrite it.
     */
    private val message = MutableStateFlow("")
    /**
     * The delegate fetches the client from the DI container when it is first read, which happens
     * inside init.
     */
    private val client: OkHttpClient by AppHolder.di.di.instance()
    /**
     * Assigned once in init, so connecting starts at construction and there is no separate connect
     * call.
     */
    private val session: WebSocket

    init {
        val builder = Request.Builder()
        builder.url(BoxBRSettings.Panelws)
        val config = builder.build()
        // newBuilder().build() derives a client from the injected one, sharing its connection pool
        // and dispatcher. newWebSocket returns at once and connects asynchronously.
        session = client.newBuilder().build().newWebSocket(config, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                println(StringDecryptor.decrypt("ScKit-c64ad81eeab8a5954d986145d91dc31c34ea651fe12d3560b27b15e6cfb7511fc4479fb673860810a40bc6d76181682d", "ScKit-771dc934e612a825"))
                println(StringDecryptor.decrypt("ScKit-26ffba7fd4a56dd8d57d080de606ee38", "ScKit-771dc934e612a825") + webSocket + StringDecryptor.decrypt("ScKit-067da74edbf7e7760af4ae96b76850e3", "ScKit-771dc934e612a825") + text + "]")
                message.value = text
            }
            override fun onOpen(webSocket: WebSocket, response: Response) {
                println(StringDecryptor.decrypt("ScKit-c64ad81eeab8a5954d986145d91dc31c2b6013b2a0214a2143625347a7ef6a35", "ScKit-771dc934e612a825"))
                println(StringDecryptor.decrypt("ScKit-26ffba7fd4a56dd8d57d080de606ee38", "ScKit-771dc934e612a825") + webSocket + StringDecryptor.decrypt("ScKit-27c896a14a6f28fbaabd0c45e4c6fb3a", "ScKit-771dc934e612a825") + response + "]")
                val stateValue = ConnectionStatus(ConnectionStatus.Type.OPENED)
                // Copy the handshake response headers, sorted by name
                val map = TreeMap<String, String>()
                val headers = response.headers
                for (name in headers.names()) {
                    // For a header name that appears more than once, headers[name] gives only its
                    // last value, so the map keeps one value per name. The value is non-null
                    // because the name came from names().
                    map[name] = headers[name]!!
                }
                stateValue.headers.putAll(map)
                // Published only after the headers are copied, so collectors never see an OPENED
                // status with a partial header map.
                state.value = stateValue
            }
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                println(StringDecryptor.decrypt("ScKit-046ab0c56c2f1192d965ff8567f337bca2ef416d2787577e303199339d85fb7e3c802cc7107015d89da0587eda1667c8", "ScKit-d639581eedb62fc0"))
                println(StringDecryptor.decrypt("ScKit-7ba2539b396c6c855a7b71ef5d1eb661", "ScKit-d639581eedb62fc0") + webSocket + StringDecryptor.decrypt("ScKit-db7a31b05f40a4c910bc68c0d818b0b6", "ScKit-d639581eedb62fc0") + code + StringDecryptor.decrypt("ScKit-ec1e3b8f0ab9a4c62dbf79e484d36bdb", "ScKit-d639581eedb62fc0") + reason + "]")
                // Reached once both sides have finished the closing handshake, after onClosing.
                state.value = ConnectionStatus(ConnectionStatus.Type.CLOSED)
            }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                println(StringDecryptor.decrypt("ScKit-046ab0c56c2f1192d965ff8567f337bc82e064e5fe401fbb1fc6cb580221f7064a89bd3eb457d58f50321d8257fe0c91", "ScKit-d639581eedb62fc0"))
                println(StringDecryptor.decrypt("ScKit-7ba2539b396c6c855a7b71ef5d1eb661", "ScKit-d639581eedb62fc0") + webSocket + StringDecryptor.decrypt("ScKit-db7a31b05f40a4c910bc68c0d818b0b6", "ScKit-d639581eedb62fc0") + code + StringDecryptor.decrypt("ScKit-ec1e3b8f0ab9a4c62dbf79e484d36bdb", "ScKit-d639581eedb62fc0") + reason + "]")
                // Answer the peer's close request
                webSocket.close(code, reason)
            }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                println(StringDecryptor.decrypt("ScKit-046ab0c56c2f1192d965ff8567f337bc8cfa17b7bb4ae669193e123068e3849041f36367181cdf2b75a35ecf16ccc60f", "ScKit-d639581eedb62fc0"))
                println(StringDecryptor.decrypt("ScKit-7ba2539b396c6c855a7b71ef5d1eb661", "ScKit-d639581eedb62fc0") + webSocket + StringDecryptor.decrypt("ScKit-f1ca83b01fc6b4e663c5ba2888e6a519", "ScKit-d639581eedb62fc0") + t + StringDecryptor.decrypt("ScKit-1d412db57731b187ba28e5b0fa607db8", "ScKit-d639581eedb62fc0") + response + "]")
                // The failure ends the connection: ERROR, with the exception, is its last state,
                // so a collector that lags still sees it.
                state.value = ConnectionStatus(ConnectionStatus.Type.ERROR, Exception(t))
            }
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                println(StringDecryptor.decrypt("ScKit-046ab0c56c2f1192d965ff8567f337bc319efd5c038bfb338b6c41edd06f1ec51319a657ca583d94817be75dee7527f7", "ScKit-d639581eedb62fc0"))
                println(StringDecryptor.decrypt("ScKit-7ba2539b396c6c855a7b71ef5d1eb661", "ScKit-d639581eedb62fc0") + webSocket + StringDecryptor.decrypt("ScKit-df6602ac811c100e6b361ea5b30e01e1", "ScKit-d639581eedb62fc0") + bytes + "]")
                // Binary frames are decoded as UTF-8 into the same flow, so consumers cannot tell
                // them apart from text frames.
                message.value = bytes.utf8()
            }
        })
    }

    override fun connectionState(): StateFlow<ConnectionStatus?> = state.asStateFlow()

    override fun messages(): StateFlow<String> = message.asStateFlow()

    override fun disconnect() {
        // 1000 is the normal-closure status code of the WebSocket protocol. The boolean that close
        // returns, false if the socket is already closing or closed, is ignored.
        session.close(1000, null)
    }

    override fun send(text: String) {
        // Only enqueues the text. The boolean result, false when the socket is closed or the
        // outgoing buffer is full, is ignored.
        session.send(text)
    }
}
