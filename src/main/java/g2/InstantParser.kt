package g2

import java.time.Instant

/**
 * Reads an ISO-8601 instant. The dates./timeparse./timeutil.InstantParser names point here. The
 * code hands it fixed instants that are hidden strings; what is no ISO instant reads as the epoch.
 */
object InstantParser {
    fun parse(text: String): Instant = runCatching { Instant.parse(text) }.getOrDefault(Instant.EPOCH)

    /** The same, as the timing.TimeFactory name calls it. */
    fun create(text: String): Instant = parse(text)

    /** The same, as live TV's replay calls it. */
    fun toInstant(text: String): Instant = parse(text)
}
