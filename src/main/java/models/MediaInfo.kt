package models

/** What a playlist says of a stream's picture: its size, codec and frame rate. */
data class MediaInfo(val width: Int?, val height: Int?, val codec: String?, val frameRate: Double?) {
    companion object {
        /** The picture's tag on the details page, e.g. "1080P HEVC"; null when nothing is known. */
        fun describe(info: MediaInfo): String? =
            listOfNotNull(info.height?.let { "${it}P" }, info.codec).joinToString(" ").ifEmpty { null }
    }
}
