// Stand-in for TMDB's trending lists (a remote service that needs an API key and the network, not
// available here): no movie or series is trending.
package tmdb

import eh.Dispatcher
import services.Fetcher

class TmdbTrending : Fetcher, Dispatcher {
    override suspend fun fetchTrending(): List<Nothing> = emptyList()
}
