/*
 * Contract for loading one page of a playlist's movies, bounded by PageRange.
 */
package contracts

import ch.PageRange
import fr.selleren.domain.entities.TrackItem
import yg.CategoryEntity

/** Movies of one playlist. */
interface PlaylistMovieSource {
    suspend fun fetchByQuery(query: CategoryEntity, range: PageRange): List<TrackItem>
}
