package gh

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.OkHttpClient

/**
 * Holds the client that every DNS-over-HTTPS route is built on, and turns the fixed bootstrap
 * addresses of some providers into InetAddress values.
 */
class AddressBuilder(val client: OkHttpClient) {
    companion object {
        private val IPV4_LITERAL = Regex("""\d{1,3}(\.\d{1,3}){3}""")

        /**
         * Returns the address written in [ip], which must be an IPv4 or IPv6 literal. Nothing is
         * looked up: a host name is refused with UnknownHostException instead of being resolved.
         */
        @Throws(UnknownHostException::class)
        fun inetAddress(ip: String): InetAddress {
            if (!IPV4_LITERAL.matches(ip) && !ip.contains(':')) {
                throw UnknownHostException("Not an IP address literal: $ip")
            }
            return InetAddress.getByName(ip)
        }
    }
}
