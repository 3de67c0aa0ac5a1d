package eh

import yg.Series
import model.Identifiable as MediaItem

/** Reads the trending series and the actors' series (TMDB). */
interface TmdbSeriesSource {
    suspend fun fetchTrending(): List<MediaItem>

    suspend fun fetchSeriesList(actorId: Long): List<Series>
}
