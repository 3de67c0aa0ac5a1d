package fh

import ah.Actor
import fr.selleren.domain.tmdb.api.TmdbRoute
import moviedb.TmdbClient
import moviedb.TmdbJson
import moviedb.request

/** Finds actors by name (TMDB person search). */
class SearchRepository(private val tmdb: TmdbClient) {
    suspend fun search(query: String): List<Actor> = TmdbJson.people(tmdb.request(TmdbRoute.SearchPerson(query)))
}
