package wh

import io.ktor.http.URLProtocol

/** A server's protocol (http or https): ktor's URLProtocol, under the names the code uses. */
typealias Protocol = URLProtocol

val Protocol.value: String get() = name
