/*
 * Wraps a nullable cast list whose entries are GetVodDetailsResult items, not TmdbActor ones.
 */
package fr.selleren.domain.tmdb.models

data class GetActorResult(
    val cast: List<GetVodDetailsResult>?,
)
