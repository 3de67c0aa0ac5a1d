package q7

/** A titled row of cards. */
data class ContentRow(val items: List<Any>, val title: String) {
    val id: String get() = title
}
