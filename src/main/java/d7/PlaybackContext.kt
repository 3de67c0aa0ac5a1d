package d7

import fr.selleren.domain.entities.MediaTrack
import yg.Category

/** Where a replay started from the EPG details plays: the channel's category, its playlist's name, the channel. */
data class PlaybackContext(val category: Category?, val label: String?, val media: MediaTrack)
