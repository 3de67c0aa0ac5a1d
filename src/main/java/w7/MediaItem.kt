package w7

import fr.selleren.domain.entities.MediaTrack

/** A channel card of the catch-up tab. */
data class MediaItem(val track: MediaTrack)
