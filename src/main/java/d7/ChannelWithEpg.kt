package d7

import fr.selleren.domain.entities.MediaTrack
import model.Identifiable
import models.Channel
import yg.ChannelSet

/** A live channel of a group, with its programme guide. */
data class ChannelWithEpg(
    val group: ChannelSet?,
    val categoryName: String?,
    val track: MediaTrack,
    val epg: List<Channel> = emptyList(),
) : Identifiable {
    override val id: Long get() = track.id

    val channel: MediaTrack get() = track

    /** Another channel in its place, as the navigation bar's revision names it. */
    fun copy(channel: MediaTrack) = copy(track = channel)

    /** The group, under the name the channels grid reads it by. */
    val category: ChannelSet? get() = group
}
