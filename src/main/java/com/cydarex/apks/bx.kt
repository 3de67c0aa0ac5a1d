package com.cydarex.apks

import com.smartplay.nextv.R

/**
 * The built-in IPTV server list of the credentials screen. Its entries come from the dns_names and
 * dns_urls resources (res/values/servers.xml), which point at the IPTV server stand-in on this
 * machine.
 */
object bx {
    class DNS(val DNSName: String, val DNSUrl: String)

    /** Read once, so that the names the spinner shows are these very strings. */
    val BXDNS: List<DNS> by lazy {
        val resources = NexTvApplication.appComponent.app.resources
        resources.getStringArray(R.array.dns_names).zip(resources.getStringArray(R.array.dns_urls), ::DNS)
    }
}
