package g2

import java.time.Instant

/** Reads an ISO-8601 instant. The dates./timeparse./timeutil.InstantParser names point here. */
object InstantParser {
    fun parse(text: String): Instant = Instant.parse(text)
}
