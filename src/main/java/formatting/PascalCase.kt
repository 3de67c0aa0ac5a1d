package formatting

/**
 * "TheLighthouseKeeper" as "The Lighthouse Keeper": a space before each capital that follows a
 * lower-case letter or a digit; [lowercase] also writes the words after the first in lower case.
 */
fun String.formatPascalCaseWithSpaces(lowercase: Boolean): String =
    split(Regex("(?<=[a-z0-9])(?=[A-Z])"))
        .mapIndexed { index, word -> if (lowercase && index > 0) word.lowercase() else word }
        .joinToString(" ")
