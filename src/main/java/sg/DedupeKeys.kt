package sg

/** The keys by which lists of titles drop repeats. */
object DedupeKeys {
    /** Titles whose normalized names differ only in blanks and punctuation share a key. */
    fun distinctKey(name: String): String = name.filter { it.isLetterOrDigit() }
}
