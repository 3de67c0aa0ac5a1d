package model

/** One programme of the guide, for a channel of a playlist. Times are epoch milliseconds. */
data class Epg(
    val id: String,
    val categoryId: Long,
    val channelKey: String,
    val channelId: Long?,
    val title: String?,
    val description: String?,
    val start: Long,
    val end: Long,
)
