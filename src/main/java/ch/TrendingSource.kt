package ch

import yg.Series

/** Series whose playback was started and not finished. */
interface TrendingSource {
    suspend fun getPendingSeries(range: PageRange): List<Series>
}
