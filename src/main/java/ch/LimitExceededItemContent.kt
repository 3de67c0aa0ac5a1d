package ch

/** The favourite items, a page at a time. */
interface LimitExceededItemContent<T> {
    suspend fun getFavorites(page: PageRange): List<T>
}
