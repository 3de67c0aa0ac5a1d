package details

import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.TmdbActor

/** What TMDB adds to a movie or a series: its cast, and the playlists' similar and recommended titles. */
data class VodExtras(val cast: List<TmdbActor>?, val similar: List<VodItem>?, val related: List<VodItem>?)
