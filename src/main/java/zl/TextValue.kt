package zl

import kotlin.time.Duration

/**
 * A length of time, such as a play position or a running time. The text.TextValue,
 * model.TextValue and display.TextValue names in the code all point here.
 */
data class TextValue(val duration: Duration) {
    fun toSeconds(): Long = duration.inWholeSeconds
}
