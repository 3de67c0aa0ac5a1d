package formatting

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The formatter of a hidden date pattern. Under the strings stand-in the pattern stays opaque and
 * doesn't parse; dates are then shown in the locale's own medium form.
 */
fun patternOrDefault(pattern: String): DateTimeFormatter =
    runCatching { DateTimeFormatter.ofPattern(pattern) }.getOrElse { DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM) }
