/*
 * Builds shared fixtures for the app's UI tests. stagePlaylist saves a playlist whose account
 * points at the local IPTV server on the given port, then fills its categories and its channel,
 * movie and series content from that server, all before it returns. StandInTest starts the IPTV
 * and TMDB servers, launches the app through AppStart, then points the TMDB base URL at the local
 * TMDB server; after each test it closes the app and stops both servers. Subclasses call select,
 * which reads port, so it only works after startStandIns has run.
 */
package com.cydarex.apks

import fr.selleren.domain.entities.Server
import gh.AppPreferences
import iptv.IptvServer
import org.junit.After
import org.junit.Before
import state.AppState
import tmdb.TmdbServer
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import injection.Injector
import io.ktor.http.URLProtocol
import kotlinx.coroutines.runBlocking
import org.kodein.di.instance
import yg.AccountInfo
import yg.CategoryEntity

/** The IPTV stand-in's playlist [user] (named [name]) with its categories, channels, movies and series, as its download stores them. */
fun stagePlaylist(id: Long, user: String, port: Int, name: String = user): CategoryEntity {
    val playlists: ah.CategoryRepository by Injector.di.instance()
    val categories: CategoriesResolver by Injector.di.instance()
    val channels: ChannelResolver by Injector.di.instance()
    val movies: MovieResolver by Injector.di.instance()
    val series: SeriesResolver by Injector.di.instance()
    val playlist = CategoryEntity(id, name, account = AccountInfo(User(user, "$user-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", port, URLProtocol.HTTP)))
    // Stored in the repository first, before any of its content is imported.
    playlists.update(playlist)
    // runBlocking makes staging finish before the caller goes on, so a test sees the content at
    // once.
    runBlocking {
        // Categories are fetched and stored before the three media sources. account was set just
        // above, so the !! does not throw here.
        categories.source.store(playlist, categories.source.fetch(true, playlist.account!!))
        // Each source downloads with the same account and imports into the same playlist, one
        // source after another.
        for (source in listOf(channels.source, movies.source, series.source)) source.importFile(source.download(playlist, playlist.account), playlist)
    }
    return playlist
}

/** Starts the IPTV and TMDB stand-ins, then the program, whose TMDB settings point at the stand-in. */
abstract class StandInTest {
    private val iptv = IptvServer()
    private val tmdb = TmdbServer()
    /**
     * Stays 0 until startStandIns records the port the IPTV server returned.
     */
    protected var port = 0
    protected lateinit var activity: LegacyActivity

    @Before
    fun startStandIns() {
        port = iptv.start()
        tmdb.start()
        // The launch comes after both servers have started. get() returns the activity from the
        // controller that AppStart hands back.
        activity = AppStart.launch().get()
        val preferences: AppPreferences by Injector.di.instance()
        // The base URL is overwritten only after launch, so any TMDB call made during the launch
        // still uses the earlier value.
        preferences.tmdb.baseUrl = tmdb.baseUrl
    }

    @After
    fun stopStandIns() {
        // The app closes before the servers it talks to are stopped.
        AppStart.close()
        iptv.stop()
        tmdb.stop()
    }

    /** Makes the staged playlist [user] the current one. */
    protected fun select(id: Long, user: String) {
        val appState: AppState by Injector.di.instance()
        // Staging runs synchronously, so the selection changes only after the playlist's content
        // is in place.
        appState.selectedItem.value = stagePlaylist(id, user, port)
    }
}
