package xi

object CollectionUtils {
    /** The element to pick when none is chosen: the first one, or null for an empty list. */
    fun <T> pickElement(items: List<T>): T? = items.firstOrNull()

    fun <T> firstOrNull(items: List<T>): T? = items.firstOrNull()
}
