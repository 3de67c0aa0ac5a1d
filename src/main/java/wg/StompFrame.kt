package wg

/** A STOMP header line, key:value. */
data class StompHeader(val key: String, val value: String)

/** A STOMP 1.2 frame: a command, its headers and a text body. */
data class StompFrame(val command: String, val body: String = "", val headers: List<StompHeader> = emptyList()) {
    fun header(key: String): String? = headers.firstOrNull { it.key == key }?.value

    /** As STOMP writes it: the command line, a line a header, a blank line, the body, NUL. */
    fun encode(): String = buildString {
        append(command).append('\n')
        headers.forEach { append(it.key).append(':').append(it.value).append('\n') }
        append('\n').append(body).append('\u0000')
    }

    companion object {
        fun parse(text: String): StompFrame {
            val head = text.substringBefore("\n\n").trimStart('\n', '\r').lines().map { it.trimEnd('\r') }
            val headers = head.drop(1).map { StompHeader(it.substringBefore(':'), it.substringAfter(':')) }
            return StompFrame(head.first(), text.substringAfter("\n\n", "").substringBefore('\u0000'), headers)
        }
    }
}

/** An ERROR frame from the broker, which ends the connection. */
class StompException(val frame: StompFrame) : Exception(frame.header("message") ?: frame.body)
