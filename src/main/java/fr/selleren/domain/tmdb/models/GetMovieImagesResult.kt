/*
 * Groups three separate nullable TmdbImage lists: logos, backdrops and posters.
 */
package fr.selleren.domain.tmdb.models

data class GetMovieImagesResult(
    val logos: List<TmdbImage>?,
    val backdrops: List<TmdbImage>?,
    val posters: List<TmdbImage>?,
)
