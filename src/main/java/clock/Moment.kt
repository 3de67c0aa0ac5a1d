package clock

import java.time.Instant
import java.time.ZoneOffset

/** An instant on the replay's clock: a programme's start shifted by its zone is compared with a fixed one. */
data class Moment(val value: Instant) : Comparable<Moment> {
    operator fun plus(offset: ZoneOffset) = Moment(value.plusSeconds(offset.totalSeconds.toLong()))

    override fun compareTo(other: Moment) = value.compareTo(other.value)

    /** The programme guide's zone: its instants are UTC. */
    object Zone {
        fun offsetAt(time: Moment): ZoneOffset = ZoneOffset.UTC
    }
}
