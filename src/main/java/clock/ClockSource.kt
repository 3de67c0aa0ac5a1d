package clock

import java.time.Instant

/** The device clock; [name] says which screen asks. */
object ClockSource {
    fun now(name: String): Instant = Instant.now()
}
