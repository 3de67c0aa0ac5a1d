/*
 * Bundles nullable credits with nullable paged similar and recommendations lists of
 * GetVodDetailsResult.
 */
package fr.selleren.domain.tmdb.models

data class GetDataResult(
    val credits: Credits?,
    val similar: TmdbPagedResult<GetVodDetailsResult>?,
    val recommendations: TmdbPagedResult<GetVodDetailsResult>?,
)
