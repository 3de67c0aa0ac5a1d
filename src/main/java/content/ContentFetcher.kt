package content

import fr.selleren.domain.entities.TrackItem

/** Reads a movie's full details from the server. */
interface ContentFetcher {
    suspend fun fetchContent(movie: TrackItem): TrackItem
}
