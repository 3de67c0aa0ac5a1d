package fr.selleren.domain.tmdb.models

/**
 * One logo, poster or backdrop of a TMDB images answer; iso_639_1 is null for images without text.
 */
data class TmdbImage(
    val file_path: String?,
    val iso_639_1: String?,
)
