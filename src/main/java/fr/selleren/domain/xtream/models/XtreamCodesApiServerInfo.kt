package fr.selleren.domain.xtream.models

/**
 * The server_info part of the Xtream login answer; any field may be absent.
 */
data class XtreamCodesApiServerInfo(
    val url: String? = null,
    val port: String? = null,
    val https_port: String? = null,
    val server_protocol: String? = null,
    val rtmp_port: String? = null,
    val timezone: String? = null,
    val timestamp_now: Long? = null,
    val time_now: String? = null,
)
