package eh

import fr.selleren.domain.entities.MediaTrack
import models.Channel

/** Reads the programme guide of channels. */
interface PagedRepository {
    suspend fun findEpgByChannels(channels: List<MediaTrack>): Map<MediaTrack, List<Channel>>

    /** The programmes of one channel. */
    suspend fun programsFor(channelId: Long): List<Channel>

    /** The channels of the category of the channel [channelId] with their programmes, as live TV lists them. */
    suspend fun loadEpg(channelId: Long): List<d7.ChannelWithEpg> {
        val channels: fr.selleren.domain.resolvers.ChannelResolver by injection.inject()
        val epg: fr.selleren.domain.resolvers.EpgResolver by injection.inject()
        val group = channels.repository.loadChannel(channelId).group ?: return emptyList()
        return epg.findByChannelSet(group).map { (track, programmes) -> d7.ChannelWithEpg(group, group.name, track, programmes) }
    }
}
