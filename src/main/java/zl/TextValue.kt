package zl

import kotlin.time.Duration

/**
 * A length of time, such as a play position or a running time. The text.TextValue name in the
 * code points here (model.TextValue is a text of its own).
 */
data class TextValue(val duration: Duration) {
    fun toSeconds(): Long = duration.inWholeSeconds
}
