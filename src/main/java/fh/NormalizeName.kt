package fh

/** A channel name for comparison: trimmed, lower case; [lettersOnly] also drops what isn't a letter or digit. */
fun normalizeName(name: String?, lettersOnly: Boolean): String {
    val lower = name.orEmpty().trim().lowercase()
    return if (lettersOnly) lower.filter { it.isLetterOrDigit() } else lower
}
