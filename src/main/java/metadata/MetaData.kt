package metadata

/**
 * Technical metadata of one movie's stream, as MovieDataSource reads it: a resolution label, the
 * frame rate, an audio channel label and every audio and subtitle track. Each value is null when
 * the stream doesn't give it.
 */
data class MetaData(
    val id: Long,
    val videoInfo: String?,
    val frameRate: Float?,
    val audioInfo: String?,
    val audioTracks: List<Track>,
    val subtitleTracks: List<Track>,
)

/** One audio or subtitle track of a stream. */
data class Track(
    val id: String?,
    val label: String?,
    val language: String?,
)
