package ch

/** Lists the items of one category, a page at a time. contracts.PageResolver points here. */
interface PageResolver<T> {
    suspend fun fetchPage(categoryId: Long, range: PageRange): List<T>
}
