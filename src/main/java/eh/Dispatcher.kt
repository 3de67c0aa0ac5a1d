package eh

import model.Identifiable as MediaItem

/** Reads the trending series (TMDB). */
interface Dispatcher {
    suspend fun fetchTrending(): List<MediaItem>
}
