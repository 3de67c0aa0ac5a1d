/*
 * Drives the home shell's Movies and Series sections end to end under Robolectric. It runs against
 * a local IPTV server, started with each test instance, and a TMDB server, started only where
 * trending is checked. A test launches the app through AppStart and puts playlists in place,
 * either through the screens (addPlaylist) or by running the resolvers directly (storePlaylist,
 * then select). It then sends remote keys and reads the views' texts. Loads run in the background,
 * so checks go through assertSoon or waitFor, which keep the main looper turning while they poll.
 * After each test, stop closes the activities and both servers; Realm data lasts across tests, so
 * writes to it are undone.
 */
package com.cydarex.apks

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import c7.CredentialsFragment
import com.cydarex.apks.AppStart.key
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesFragment
import com.cydarex.apks.scenes.vod_details.DetailsKey
import com.cydarex.apks.scenes.vod_details.DetailsRow
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import com.smartplay.nextv.R
import fr.selleren.data.realm.entities.RealmFavorite
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.data.realm.entities.RealmPlayback
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import gh.AppPreferences
import injection.Injector
import io.ktor.http.URLProtocol
import iptv.IptvServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import realmdb.RealmDatabase
import state.AppState
import tmdb.TmdbServer
import w7.CategoryRow
import w7.HomeMenuSection
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.AccountInfo
import yg.CategoryEntity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class BrowseTest {
    private val iptv = IptvServer()
    /**
     * JUnit builds a new instance for each test, so every test gets a freshly started server on
     * its own port.
     */
    private val port = iptv.start()
    private val tmdb = TmdbServer()

    @After
    fun stop() {
        // The activities close first, which cancels the app's coroutines before the servers they
        // may still call go away.
        AppStart.close()
        iptv.stop()
        tmdb.stop()
    }

    /**
     * The cast fails while details, credentials or any other screen is on top of home.
     */
    private fun LegacyActivity.home() = navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment

    /**
     * single() throws unless exactly one fragment of type T is attached under home, so the section
     * must already be open.
     */
    private inline fun <reified T> LegacyActivity.screen(): T = home().childFragmentManager.fragments.filterIsInstance<T>().single()

    /** Opens a section of the side menu, which has the focus, by Up/Down and Enter. */
    private fun LegacyActivity.open(section: HomeMenuSection) {
        val state = home().getViewModel().state
        // Sections compare by their order: Down while the selection is before the target, Up while
        // it is after. Each press idles 300 ms, so the state is current when it is read again.
        while (state.value.selectedMenuTmp != section) {
            press(if (state.value.selectedMenuTmp < section) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
        }
        press(KeyEvent.KEYCODE_ENTER)
        // The extra second lets the opened section attach its fragment before screen() looks for
        // it.
        AppStart.idle(1_000)
    }

    /** Adds the stand-in's playlist through the menu's playlist entry and the download screen, as SyncTest does. */
    private fun LegacyActivity.addPlaylist(user: String) {
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val appState: AppState by Injector.di.instance()
        NavigationHelper.navigate(home().findNavController(), FragmentActions.Playlists, SnackbarAction.None)
        fun picker() = navHostFragment.childFragmentManager.fragments.filterIsInstance<PlaylistsFragment>().singleOrNull()
        // Elvis binds tighter than >, so a missing picker or binding counts as zero children and
        // the wait goes on.
        waitFor(10) { picker()?.binding?.gridView?.childCount ?: 0 > 0 }
        // The last card leads to the credentials screen that the next wait expects.
        picker()!!.binding!!.gridView.children.last().performClick()
        waitFor(10) { navHostFragment.childFragmentManager.primaryNavigationFragment is CredentialsFragment }
        val credentials = navHostFragment.childFragmentManager.primaryNavigationFragment as CredentialsFragment
        // The login runs here against the local server, and its result is handed to the
        // credentials view model as its request instead of typing into the form.
        credentials.setupViewModelLazy.value.request = runBlocking {
            playlists.login(Credentials(user, "$user-pass"), Server("127.0.0.1", port, URLProtocol.HTTP))
        }
        NavigationHelper.navigate(credentials.findNavController(), FragmentActions.Loading(false), SnackbarAction)
        // Waits up to 120 seconds, ending only when home is primary again and the selected
        // playlist's user is the one just added.
        waitFor(120) {
            navHostFragment.childFragmentManager.primaryNavigationFragment is HomeFragment &&
                appState.selectedItem.value?.account?.user?.userName == user
        }
    }

    /** Stores the stand-in's playlist [id] with its categories, movies and series, as the first download does. */
    private fun storePlaylist(id: Long, user: String): CategoryEntity = runBlocking {
        // The account points at the local server on this test's port, with the same user-pass
        // password that addPlaylist logs in with.
        val playlist = CategoryEntity(id, user, account = AccountInfo(User(user, "$user-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", port, URLProtocol.HTTP)))
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val categories: CategoriesResolver by Injector.di.instance()
        val movies: MovieResolver by Injector.di.instance()
        val series: SeriesResolver by Injector.di.instance()
        // Categories are fetched and stored first; then the movies and series downloaders each
        // fetch and parse into the same playlist.
        categories.source.store(playlist, categories.source.fetch(true, playlist.account!!))
        for (downloader in listOf(movies.downloader, series.downloader)) {
            downloader.parse(downloader.fetch(playlist, playlist.password), playlist)
        }
        // The playlist record is written after its content.
        playlists.update(playlist)
        playlist
    }

    /** Waits until [actual] gives [expected] (the loads run in the background), then compares them. */
    private fun <T> assertSoon(expected: T, actual: () -> T) {
        // waitFor returns quietly on timeout, so the assertEquals after it is what fails, showing
        // both values.
        waitFor(10) { actual() == expected }
        assertEquals(expected, actual())
    }

    /** Makes [playlist] current, and the stored selection too, which the start restores (maybe later). */
    private fun select(playlist: CategoryEntity) {
        val appState: AppState by Injector.di.instance()
        val preferences: AppPreferences by Injector.di.instance()
        // The stored id is set too, so a later restore of the selection at start picks the same
        // playlist rather than another.
        preferences.selectedItemId = playlist.id
        appState.selectedItem.value = playlist
    }

    /**
     * Walks all children depth first, visible or not; views that are neither text nor group add
     * nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else (view as? ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()

    @Test
    fun theMoviesSectionShowsThePlaylistsCategoriesAndMovies() {
        val activity = AppStart.launch().get()
        activity.open(HomeMenuSection.Movies)
        // The Movies section is opened before any playlist exists, so the groups must fill in
        // after the download.
        activity.addPlaylist("alpha")
        val movies = activity.screen<MoviesFragment>().binding!!
        // The categories, then the home section; the first category's movies fill the grid.
        assertSoon(listOf("The Lighthouse Keeper", "Midnight Orchard")) { texts(movies.grid) }
        // Each category's name comes first, then Home last.
        assertEquals(listOf("Alpha Cinema", "Alpha Documentaries", "Home"), texts(movies.groups))
        assertSoon(true) { movies.groups.hasFocus() }
        // The groups' names read beside the side menu.
        assertTrue(AppStart.inWindow(movies.groups.focusedChild))

        // Down moves to Alpha Documentaries, whose single movie replaces the grid.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertSoon(listOf("Rivers of Ice")) { texts(movies.grid) }
        // Right moves into the grid, and the hero follows the focused movie.
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(movies.grid.hasFocus())
        assertSoon("Rivers of Ice") { movies.contentLayout.findViewById<TextView>(R.id.title)!!.text.toString() }
        assertTrue(AppStart.inWindow(movies.grid.focusedChild))
    }

    @Test
    fun theSeriesSectionShowsThePlaylistsCategoriesAndSeries() {
        val activity = AppStart.launch().get()
        // bravo is stored but not selected, so only alpha's series show until it is.
        val bravo = storePlaylist(2, "bravo")
        select(storePlaylist(1, "alpha"))
        activity.open(HomeMenuSection.TvShows)
        val series = activity.screen<SeriesFragment>().binding!!
        assertSoon(listOf("Harbour Lights")) { texts(series.grid) }
        assertEquals(listOf("Alpha Series", "Home"), texts(series.groups))
        assertSoon(true) { series.groups.hasFocus() }

        // The home section shows a row per category instead, the current playlist's.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        // The rows flatten to a category title followed by its series titles.
        assertSoon(listOf("Alpha Series", "Harbour Lights")) { texts(series.rows) }
        assertEquals(emptyList<String>(), texts(series.grid))
        select(bravo)
        // Switching the playlist refreshes the rows without a key press.
        assertSoon(listOf("Bravo Cartoon Series", "Pocket Robots")) { texts(series.rows) }

        // Right on a category moves into the grid, and the hero follows the focused series.
        activity.key(KeyEvent.KEYCODE_DPAD_UP)
        assertSoon(listOf("Pocket Robots")) { texts(series.grid) }
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(series.grid.hasFocus())
        assertSoon("Pocket Robots") { series.contentLayout.findViewById<TextView>(R.id.title)!!.text.toString() }
        assertTrue(AppStart.inWindow(series.grid.focusedChild))
        // Left in the first column goes back to the groups.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(series.groups.hasFocus())
    }

    @Test
    fun theHomeSectionLeadsWithTheWatchListTheRecentlyWatchedAndTrending() {
        val activity = AppStart.launch().get()
        val database: RealmDatabase by Injector.di.instance()
        val preferences: AppPreferences by Injector.di.instance()
        tmdb.start()
        // The base URL is set before any section loads, so trending is fetched from the local TMDB
        // server.
        preferences.tmdb.baseUrl = tmdb.baseUrl
        // TMDB's trending list counts once it has five of the playlists' movies: both playlists' are stored.
        storePlaylist(2, "bravo")
        select(storePlaylist(1, "alpha"))
        // Midnight Orchard is in the watch list, Rivers of Ice was played.
        database.realm.executeTransaction { realm ->
            realm.insertOrUpdate(RealmMovieUserData().apply { id = 10_000_202L; favorite = RealmFavorite() })
            realm.insertOrUpdate(RealmMovieUserData().apply { id = 10_000_203L; playback = RealmPlayback().apply { updatedAt = 1L } })
        }
        activity.open(HomeMenuSection.Movies)
        val movies = activity.screen<MoviesFragment>().binding!!
        // Three groups mean both of alpha's categories have loaded beside Home.
        assertSoon(3) { texts(movies.groups).size }
        // With three groups, two Downs reach Home, the third.
        repeat(2) { activity.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        val rows = activity.screen<MoviesFragment>().rowsAdapter
        // Row order is the two user rows, then trending, then each category.
        assertSoon(listOf("My watch list", "Recently watched", "Trending", "Alpha Cinema", "Alpha Documentaries")) {
            rows.unmodifiableList<CategoryRow>().map { it.title }
        }
        // The watch list shows its card; the recently watched row, below it, holds the movie played.
        assertSoon(listOf("My watch list", "Midnight Orchard")) { texts(movies.rows).take(2) }
        assertTrue(AppStart.inWindow(((movies.rows.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0)))
        // items is read as a flow, and first() takes its first emitted list.
        assertEquals(listOf("Rivers of Ice"), runBlocking { rows.unmodifiableList<CategoryRow>()[1].items.first() }.map { (it as TrackItem).name })
        // TMDB's trending movies of the playlists, in TMDB's order.
        val trending = runBlocking { rows.unmodifiableList<CategoryRow>()[2].items.first() }.map { (it as TrackItem).name }
        assertEquals(listOf("Rivers of Ice", "The Clockwork Fox", "Midnight Orchard", "The Lighthouse Keeper", "Paper Kites"), trending)
        // The home section leaves the grid empty.
        assertEquals(emptyList<String>(), texts(movies.grid))
    }

    @Test
    fun theDetailsPagesFavouritesButtonPutsTheMovieInTheWatchList() {
        val activity = AppStart.launch().get()
        select(storePlaylist(1, "alpha"))
        activity.open(HomeMenuSection.Movies)
        val grid = activity.screen<MoviesFragment>().binding!!.grid
        // Two children mean both movies of alpha's first category are bound.
        assertSoon(2) { grid.childCount }
        // Enter on the first movie opens its details, whose Favourites button makes it a favourite.
        grid.getChildAt(0).requestFocus()
        activity.key(KeyEvent.KEYCODE_ENTER)
        fun details() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as? VodDetailsFragment
        // The favourite state is read from the pager's single header row, apart from the button's
        // label, so the click is checked through the view model.
        fun favourite() = details()?.viewModel?.pager?.value?.rows?.filterIsInstance<DetailsRow.Header>()?.single()?.buttons?.filterIsInstance<DetailsKey.Favorite>()?.single()
        fun button() = details()?.binding?.buttons?.children?.firstOrNull { (it as TextView).text == "Favourites" }
        waitFor(20) { button() != null }
        assertEquals(DetailsKey.Favorite(false), favourite())
        button()!!.performClick()
        assertSoon(DetailsKey.Favorite(true)) { favourite() }

        // Back in the Movies section, its home section's watch list has it.
        activity.key(KeyEvent.KEYCODE_BACK)
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        repeat(2) { activity.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        fun watchList() = activity.screen<MoviesFragment>().rowsAdapter.unmodifiableList<CategoryRow>().firstOrNull { it.title == "My watch list" }
        assertSoon(true) { watchList()?.let { row -> runBlocking { row.items.first() }.any { (it as TrackItem).name == "The Lighthouse Keeper" } } }
        // The Realm stand-in outlives the test: the favourite goes again.
        val database: RealmDatabase by Injector.di.instance()
        // findFirst()!! throws if the row is missing, so the favourite set by the click must have
        // reached Realm.
        database.realm.executeTransaction { it.where(RealmMovieUserData::class.java).equalTo("id", 10_000_201L).findFirst()!!.favorite = null }
    }

    @Test
    fun leftAndBackGiveTheFocusBackUpToTheSideMenu() {
        val activity = AppStart.launch().get()
        select(storePlaylist(1, "alpha"))
        val state = activity.home().getViewModel().state
        activity.open(HomeMenuSection.Movies)
        val movies = activity.screen<MoviesFragment>().binding!!
        assertSoon(2) { texts(movies.grid).size }
        assertSoon(true) { movies.groups.hasFocus() }

        // Back in the grid goes back to its first movie, Left from there to the groups.
        repeat(2) { activity.key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        // The first Right enters the grid at position 0, and the second moves to position 1.
        assertEquals(1, movies.grid.selectedPosition)
        activity.key(KeyEvent.KEYCODE_BACK)
        // Back inside the grid returns to the first movie instead of leaving the section.
        assertEquals(0, movies.grid.selectedPosition)
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(movies.groups.hasFocus())
        // Left on the groups opens the side menu, whose keys then lead to the series.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(state.value.isSideBarFocused.value)
        activity.open(HomeMenuSection.TvShows)
        val series = activity.screen<SeriesFragment>().binding!!
        assertSoon(1) { texts(series.grid).size }
        // The series groups behave the same way: Left hands the focus to the side menu.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(state.value.isSideBarFocused.value)
    }

    @Test
    fun switchingThePlaylistReloadsTheGroupsAndTheirContent() {
        val activity = AppStart.launch().get()
        val bravo = storePlaylist(2, "bravo")
        val alpha = storePlaylist(1, "alpha")
        select(alpha)
        activity.open(HomeMenuSection.TvShows)
        val series = activity.screen<SeriesFragment>().binding!!
        assertSoon(listOf("Harbour Lights")) { texts(series.grid) }

        // Selecting bravo reloads the groups and the grid with no key press.
        select(bravo)
        assertSoon(listOf("Pocket Robots")) { texts(series.grid) }
        assertEquals(listOf("Bravo Cartoon Series", "Home"), texts(series.groups))

        // The movies follow the current playlist by their own jobs.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        activity.open(HomeMenuSection.Movies)
        val movies = activity.screen<MoviesFragment>().binding!!
        assertSoon(listOf("Paper Kites", "The Clockwork Fox")) { texts(movies.grid) }
        // Switching back to alpha restores its two movies and its groups.
        select(alpha)
        assertSoon(listOf("The Lighthouse Keeper", "Midnight Orchard")) { texts(movies.grid) }
        assertEquals(listOf("Alpha Cinema", "Alpha Documentaries", "Home"), texts(movies.groups))
    }
}
