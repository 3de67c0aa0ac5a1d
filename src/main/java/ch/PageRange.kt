package ch

/**
 * A window over an ordered list: skip [offset] items, then take at most [limit]. The paging.,
 * contracts. and ch. PageRange names all point here.
 */
data class PageRange(val offset: Long, val limit: Long) {
    fun <T> applyTo(items: List<T>): List<T> =
        items.asSequence().drop(offset.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt())
            .take(limit.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()).toList()

    companion object {
        /** Everything, from the first item. */
        val DEFAULT = PageRange(0L, Long.MAX_VALUE)
    }
}
