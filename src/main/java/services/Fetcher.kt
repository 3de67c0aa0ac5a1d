package services

import fr.selleren.domain.resolvers.FullDetailsActor
import fr.selleren.domain.entities.TrackItem

/** Reads the trending movies and the actors' movies (TMDB). */
interface Fetcher {
    suspend fun fetchTrending(): List<TrackItem>

    suspend fun fetchActor(actorId: Long): FullDetailsActor

    suspend fun fetchActorMovies(actorId: Long): List<TrackItem>
}
