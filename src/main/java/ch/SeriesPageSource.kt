package ch

import yg.CategoryEntity
import yg.Series

/** Series of one playlist, a page at a time. */
interface SeriesPageSource {
    suspend fun getSeriesPage(category: CategoryEntity, range: PageRange): List<Series>
}
