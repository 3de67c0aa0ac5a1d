/*
 * Holds a server's host, port and protocol, plus optional time fields that default to zero or
 * empty.
 */
package fr.selleren.domain.entities

import strings.StringDecryptor as StringDecoder
import wh.Protocol

data class Server(
    val host: String,
    val port: Int,
    val protocol: Protocol,
    val time: Long=0L,
    val timeZone: String = "",
    val timeStamp: Long=0L,
    val timeAsString: String = ""
) {
    /**
     * Prints a fixed prefix and the host only, leaving port, protocol and time fields out.
     */
    override fun toString(): String {
        return StringBuilder(StringDecoder.decode("ScKit-48c57c173d15f5cfd8be13a7aa986afe", "ScKit-596c7cbf3a086c1f")).apply {
            append(host)
        }.toString()
    }
}
