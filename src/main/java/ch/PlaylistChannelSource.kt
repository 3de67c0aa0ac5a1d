package ch

import fr.selleren.domain.entities.MediaTrack
import yg.CategoryEntity

/** Live channels of one playlist. */
interface PlaylistChannelSource {
    suspend fun findGroupChannels(groupKey: CategoryEntity, page: PageRange): List<MediaTrack>
}
