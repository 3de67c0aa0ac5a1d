package fr.selleren.domain.resolvers

/**
 * One cast member in a TMDB credits answer; any field may be absent.
 */
data class TmdbActor(
    val id: Long,
    val name: String?,
    val character: String?,
    val profile_path: String?,
)
