package contracts

import ch.PageRange
import fr.selleren.domain.entities.TrackItem

/** Movies whose playback was started and not finished. */
interface PendingMovieSource {
    suspend fun getPendingMovies(range: PageRange): List<TrackItem>
}
