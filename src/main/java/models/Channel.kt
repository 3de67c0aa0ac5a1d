package models

import java.io.Serializable
import java.time.Instant

/**
 * One programme of a channel's EPG, from start to end. Serializable because a replay QueueItem
 * carries it. The model.Channel, yg.Channel, catalog.Channel and epg.Channel names in the code all
 * point here.
 */
data class Channel(
    val title: String,
    val description: String?,
    val start: Instant,
    val end: Instant,
    /** The channel that shows the programme, as a replay names it. */
    val source: String? = null,
) : Serializable {
    /** The programme's title, as the live TV card names it. */
    val currentTitle: String get() = title
    /** The start, as the catch-up screen reads it. */
    val startTime: datetime.Timestamp get() = datetime.Timestamp(start)
    /** The end, as the replay address reads it. */
    val endTime: datetime.Timestamp get() = datetime.Timestamp(end)

    /** The guide keeps no picture of a programme: the quick actions show the channel's logo. */
    val image: String? get() = null

    /** The start on the replay's clock, and the guide's zone (its instants are UTC), as the quick actions' replay reads them. */
    val time: clock.Moment get() = clock.Moment(start)
    val zone: clock.Moment.Zone get() = clock.Moment.Zone
}
