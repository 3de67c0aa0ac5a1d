package eh

import fr.selleren.domain.entities.MediaTrack
import models.Channel

/** Reads the programme guide of channels. */
interface PagedRepository {
    suspend fun findEpgByChannels(channels: List<MediaTrack>): Map<MediaTrack, List<Channel>>

    /** The programmes of one channel. */
    suspend fun programsFor(channelId: Long): List<Channel>
}
