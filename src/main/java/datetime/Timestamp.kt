package datetime

import java.time.Instant
import kotlin.time.toKotlinDuration
import kotlinx.datetime.toLocalDateTime

/** A point in time. */
data class Timestamp(val value: Instant) : Comparable<Timestamp> {
    fun toEpochMilli(): Long = value.toEpochMilli()

    fun toEpochMilliseconds(): Long = toEpochMilli()

    /** The instant, under the name that the catch-up screen reads. */
    val instant: Instant get() = value

    companion object {
        /** The epoch, used where no time is known yet. */
        val DEFAULT = Timestamp(Instant.EPOCH)
        val DEFAULT_VALUE get() = DEFAULT
        val placeholderTime get() = DEFAULT
    }

    override fun compareTo(other: Timestamp): Int = value.compareTo(other.value)

    /** The wall-clock time in [zone], and the time from [other] to this, as the replay address reads them. */
    fun toLocalDateTime(zone: kotlinx.datetime.TimeZone) = kotlinx.datetime.Instant.fromEpochMilliseconds(toEpochMilli()).toLocalDateTime(zone)

    operator fun minus(other: Timestamp): kotlin.time.Duration = java.time.Duration.between(other.value, value).toKotlinDuration()
}
