package fr.selleren.domain.tmdb.api

import model.Content

/**
 * One TMDB API (v3) request: [path] under the API's base address plus its own query [parameters];
 * the base address and the key are added by moviedb.TmdbUrlBlock.
 */
sealed class TmdbRoute(val path: String, val parameters: Map<String, String> = emptyMap()) {

    /** The week's trending movies or series. */
    class Trending(kind: Content.Kind) :
        TmdbRoute(if (kind == Content.Kind.Series) "trending/tv/week" else "trending/movie/week")

    /** A movie with its cast, similar and recommended movies. */
    class MovieDetails(tmdbId: String) :
        TmdbRoute("movie/$tmdbId", mapOf(APPEND_TO_RESPONSE to "credits,similar,recommendations"))

    class SeriesDetails(tmdbId: String) : TmdbRoute("tv/$tmdbId")

    class Person(actorId: Long) : TmdbRoute("person/$actorId")

    /** Every movie and series a person plays in. */
    class ActorCredits(actorId: Long) : TmdbRoute("person/$actorId/combined_credits")

    class SearchPerson(query: String) : TmdbRoute("search/person", mapOf("query" to query))

    companion object {
        const val API_KEY = "api_key"
        const val APPEND_TO_RESPONSE = "append_to_response"
    }
}
