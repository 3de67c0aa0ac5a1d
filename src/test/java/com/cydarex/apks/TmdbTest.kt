package com.cydarex.apks

import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.MovieResolver
import gh.AppPreferences
import injection.Injector
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import state.AppState
import tmdb.TmdbServer
import yg.AccountInfo
import yg.CategoryEntity
import yg.PlaylistPreferences

/** TMDB through the app's resolvers, against the TMDB stand-in and the IPTV stand-in's playlists. */
@RunWith(RobolectricTestRunner::class)
class TmdbTest {
    private val iptv = IptvServer()
    private val tmdb = TmdbServer()
    private lateinit var movies: MovieResolver

    @Before
    fun start() {
        val iptvPort = iptv.start()
        tmdb.start()
        AppStart.launch()
        movies = Injector.di.direct.instance()
        Injector.di.direct.instance<AppPreferences>().tmdb.baseUrl = tmdb.baseUrl
        // Both playlists' movies, as their first download stores them.
        runBlocking {
            for ((id, user) in listOf(1L to "alpha", 2L to "bravo")) {
                val account = AccountInfo(User(user, "$user-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", iptvPort, URLProtocol.HTTP))
                val playlist = CategoryEntity(id, user, account = account)
                movies.source.importFile(movies.source.download(playlist, account), playlist)
            }
        }
    }

    @After
    fun stop() {
        AppStart.close()
        iptv.stop()
        tmdb.stop()
    }

    @Test
    fun trendingMoviesAreThePlaylistsMoviesInTmdbsOrder() = runBlocking {
        // TMDB's trending list also has a movie that no playlist has; it is left out.
        assertEquals(
            listOf("Rivers of Ice", "The Clockwork Fox", "Midnight Orchard", "The Lighthouse Keeper", "Paper Kites"),
            movies.getTrending().map { it.name },
        )
    }

    @Test
    fun aKeyThatTmdbDoesNotKnowIsRefused() = runBlocking {
        assertEquals("Mara Lindqvist", movies.fetcher.fetchActor(501).name)
        // The current playlist's own TMDB key (its settings) replaces the app's. The actor page
        // catches this failure and shows no actor.
        val appState: AppState = Injector.di.direct.instance()
        appState.selectedItem.value = CategoryEntity(1, "alpha", preferences = PlaylistPreferences(tmDbKey = "not-a-key"))
        val refused = runCatching { movies.fetcher.fetchActor(501) }.exceptionOrNull()
        assertEquals(HttpStatusCode.Unauthorized, (refused as ClientRequestException).response.status)
    }
}
