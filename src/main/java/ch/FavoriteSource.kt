package ch

/** The favourite items, a page at a time. */
interface FavoriteSource<T> {
    suspend fun getFavorites(page: PageRange): List<T>
}
