package fr.selleren.domain.tmdb.models

/**
 * One page of a TMDB list answer (trending, similar, recommendations).
 */
data class TmdbPagedResult<T>(
    val page: Int? = null,
    val results: List<T>? = null,
)
