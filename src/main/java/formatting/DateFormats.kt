package formatting

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import models.Channel

/** Times of programmes as the screens show them (15:30), in the device's time zone. */
object DateFormats {
    private val time = DateTimeFormatter.ofPattern("HH:mm")

    fun formatTime(instant: Instant): String = time.format(instant.atZone(ZoneId.systemDefault()))

    fun formatStart(programme: Channel): String = formatTime(programme.start)

    /** Whether a programme's name may show for [channel]: not for adult content. */
    fun matches(channel: fr.selleren.domain.entities.MediaTrack?, programme: Channel): Boolean = channel?.explicit != true

    /** Whether [programme] of [channel] can be replayed: both known and the programme already begun. */
    fun canReplay(channel: fr.selleren.domain.entities.MediaTrack?, programme: Channel?): Boolean =
        channel != null && programme != null && programme.start.isBefore(Instant.now())
}
