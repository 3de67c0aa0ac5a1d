package ch

import fr.selleren.domain.entities.MediaTrack

/** Live channels of one category. */
interface CategoryChannelSource {
    suspend fun findChannel(id: Long, page: PageRange): List<MediaTrack>
}
