package formatting

import java.text.MessageFormat

/** Fills a message pattern with one value, e.g. the tag that a layout's root was found with. */
object MessageFormatter {
    @JvmStatic
    fun format(pattern: String, value: Any?): String = MessageFormat.format(pattern, value)
}
