package time

import java.time.Instant

/** A point in time that sorts; [DEFAULT], the epoch, stands for "never". */
data class Timestamp(val instant: Instant) : Comparable<Timestamp> {
    override fun compareTo(other: Timestamp): Int = instant.compareTo(other.instant)

    companion object {
        val DEFAULT = Timestamp(Instant.EPOCH)
    }
}
