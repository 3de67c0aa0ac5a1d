package ui

import java.time.Instant

/** Asks the screens that list content to read it again. */
data class Refresh(val at: Instant)
