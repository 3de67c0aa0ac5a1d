package status

/** A state of the pairing panel's connection; an open one carries the handshake's response headers. */
class ConnectionStatus(val type: Type, val exception: Exception? = null) {
    val headers: MutableMap<String, String> = mutableMapOf()

    enum class Type { OPENED, CLOSED, ERROR }
}
