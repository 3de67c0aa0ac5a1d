/*
 * Holds a nullable list of TmdbActor cast entries, so readers must handle null.
 */
package fr.selleren.domain.tmdb.models

import fr.selleren.domain.resolvers.TmdbActor

data class Credits(
    val cast: List<TmdbActor>?,
)
