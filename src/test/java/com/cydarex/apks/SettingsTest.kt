package com.cydarex.apks

import android.view.KeyEvent
import android.widget.TextView
import androidx.core.view.children
import c7.CredentialsFragment
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.settings.HistorySettingsFragment
import com.cydarex.apks.scenes.settings.HomeInterfaceSettingsFragment
import com.cydarex.apks.scenes.settings.LiveTvInterfaceSettingsFragment
import com.cydarex.apks.scenes.settings.LiveTvPlayerSettingsFragment
import com.cydarex.apks.scenes.settings.PlaylistSettingsFragment
import com.cydarex.apks.scenes.settings.RootSettingsFragment
import com.cydarex.apks.scenes.settings.SettingsFragment
import com.cydarex.apks.scenes.settings.SettingsHostFragment
import com.cydarex.apks.scenes.settings.VodInterfaceSettingsFragment
import com.cydarex.apks.scenes.settings.VodPlayerSettingsFragment
import com.smartplay.nextv.R
import grid.GridSettingsFragment
import injection.Injector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import com.cydarex.apks.scenes.settings.CategoriesSettingsFragment
import com.cydarex.apks.scenes.settings.LiveCategoriesFragment
import strings.StringDecryptor
import kotlin.reflect.KClass
import org.junit.Test
import fr.selleren.data.injection.buildGoogle
import java.net.Inet4Address
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import yg.CategoryEntity
import android.view.ViewGroup
import fr.selleren.data.realm.entities.RealmCategoryUserData
import realmdb.RealmDatabase
import androidx.work.WorkManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.PageRange
import com.cydarex.apks.scenes.live_tv.fragments.InputDialogFragment
import com.cydarex.apks.scenes.settings.AfrFragment
import com.cydarex.apks.scenes.settings.ComposeDialog
import com.cydarex.apks.scenes.settings.FilterChannelsFragment
import com.cydarex.apks.scenes.settings.PlaylistDetailsFragment
import dh.DataStore
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import gh.AppPreferences
import io.ktor.http.URLProtocol
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration.Companion.seconds
import state.AppState
import yg.AccountInfo
import yg.Category
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import androidx.lifecycle.ViewModelProvider
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainViewModel
import com.cydarex.apks.scenes.vod_details.DetailsRow
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import fr.selleren.data.realm.entities.RealmEpisodeUserData
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.data.realm.entities.RealmSeriesUserData
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.resolvers.SeriesResolver
import iptv.IptvServer
import tmdb.TmdbServer

/** Settings, opened from the home menu; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h4000dp")
class SettingsTest {

    /** The categories hidden and the playbacks kept here stay out of the Realm stand-in that later tests share. */
    @After
    fun close() {
        AppStart.close()
        iptv.stop()
        tmdb.stop()
        val database: RealmDatabase by Injector.di.instance()
        database.realm.executeTransaction { realm ->
            for (type in listOf(RealmCategoryUserData::class.java, RealmMovieUserData::class.java, RealmSeriesUserData::class.java, RealmEpisodeUserData::class.java)) realm.delete(type)
        }
    }

    @Test
    fun settingsOpenOnTheRootMenuWhereItsOwnRowsWork() {
        val settings = openSettings {
            playlists().update(playlist(1, "alpha"))
            appState().selectedItem.value = playlists().getAll()[0]
        }
        assertEquals(true, settings.screen() is RootSettingsFragment)
        // The header shows the current playlist and the expiry date of its account.
        assertEquals("alpha" to "1970-01-02", settings.binding!!.tvSignValue.text.toString() to settings.binding!!.tvAccount.text.toString())
        assertEquals(
            listOf("My NexTV account", "alpha", "Refresh all playlists", "Add a playlist", "History", "History", "Interface", "Home"),
            settings.screen().also { it.row { text -> text == "alpha" } }.rows().map { it.text.toString() }.filterNot { it.startsWith("ScKit") }.take(8),
        )

        // The links' routes are hidden strings that differ from the graph's under the strings
        // stand-in: the Navigation API's own error follows, and the root list stays.
        for (link in listOf("alpha", "History", "Home", "VOD")) {
            assertThrows(IllegalArgumentException::class.java) { settings.screen().rows().last { it.text == link }.performClick() }
            assertEquals(RootSettingsFragment::class, settings.screen()::class)
        }

        // "Refresh all playlists" downloads each playlist again.
        settings.screen().row { it == "Refresh all playlists" }.performClick()
        val works = WorkManager.getInstance(activity)
        waitFor { works.getWorkInfosForUniqueWork("category_initial_sync_1").get().isNotEmpty() }
        assertEquals(1, works.getWorkInfosForUniqueWork("category_initial_sync_1").get().size)
        works.cancelUniqueWork("category_initial_sync_1")

        // Back on the root list closes the settings; "Add a playlist" opens the credentials screen.
        settings.back()
        assertEquals(false, settings.isAdded)
        // The sidebar gave up its focus, so the settings open again the way the menu opens them.
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.Settings, SnackbarAction.None)
        AppStart.idle(1_000)
        val again = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        again.screen().row { it == "Add a playlist" }.performClick()
        AppStart.idle(1_000)
        assertEquals(true, activity.navHostFragment.childFragmentManager.primaryNavigationFragment is CredentialsFragment)
    }

    /** The playlist's screens are reached by their graph destinations (see [open]). */
    @Test
    fun aPlaylistIsRenamedGivenANewPasswordAndDeleted() {
        val settings = openSettings {
            playlists().update(playlist(1, "alpha"))
            playlists().update(playlist(2, "bravo"))
            appState().selectedItem.value = playlists().getAll()[0]
        }
        fun alpha() = playlists().getAll().single { it.id == 1L }
        settings.open(PlaylistDetailsFragment::class, key("ScKit-e2138787a1e64b7e6acd83c63fedc9f9", "ScKit-17da73b2507b1f33") to "1")
        val details = settings.screen()
        details.edit("alpha", "Alpha TV")
        assertEquals("Alpha TV", alpha().name)
        details.edit("alpha-pass", "new-pass")
        assertEquals("new-pass", alpha().password)
        assertEquals("alpha", alpha().config.user.userName)
        // An empty name is stored as it is typed.
        details.edit("Alpha TV", "")
        assertEquals("", alpha().name)
        settings.back()

        // The TMDB key typed on the playlist's screen is the current playlist's, which TMDB reads.
        settings.open(PlaylistSettingsFragment::class, key("ScKit-512a0928319ddb9a77cdc81fff859f65", "ScKit-242de26d3f6be729") to "1")
        settings.screen().compose("TMDB API key")
        val input = settings.screen().parentFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        input.binding!!.messageField.setText("alpha-key")
        input.binding!!.confirmButton.performClick()
        waitFor { appState().selectedItem.value?.preferences?.tmDbKey == "alpha-key" }
        assertEquals("alpha-key", alpha().preferences.tmDbKey)
        assertEquals("alpha-key", appState().selectedItem.value?.preferences?.tmDbKey)

        // Deleting it selects the first remaining playlist and goes back to the root list.
        settings.screen().compose("Delete the playlist")
        waitFor { settings.screen() is RootSettingsFragment }
        assertEquals(listOf(2L), playlists().getAll().map { it.id })
        assertEquals(2L, appState().selectedItem.value?.id)
        assertEquals(RootSettingsFragment::class, settings.screen()::class)
    }

    /** Two playlists of one name (a server of the built-in list names them so): the one whose screen is open goes. */
    @Test
    fun deletingOneOfTwoSameNamedPlaylistsKeepsTheOther() {
        val settings = openSettings {
            playlists().update(playlist(1, "alpha"))
            playlists().update(playlist(2, "alpha"))
        }
        settings.open(PlaylistSettingsFragment::class, key("ScKit-512a0928319ddb9a77cdc81fff859f65", "ScKit-242de26d3f6be729") to "2")
        settings.screen().compose("Delete the playlist")
        waitFor { settings.screen() is RootSettingsFragment }
        assertEquals(listOf(1L), playlists().getAll().map { it.id })
    }

    /** The categories' and channels' screens are reached by their graph destinations (see [open]). */
    @Test
    fun hiddenCategoriesLeaveTheLiveGroupsAndFilteredChannelsAreMarked() {
        val store: DataStore by Injector.di.instance()
        val channels: ah.ChannelRepository by Injector.di.instance()
        val categories: CategoriesResolver by Injector.di.instance()
        val alpha = playlist(1, "alpha")
        val news = MediaTrack(10_000_101, null, false, null, 0, "Alpha News 24", 0, null, null, null, false, 0)
        val settings = openSettings {
            playlists().update(alpha)
            runBlocking { channels.saveCategories(Category.CategoryKey.Live, alpha, mapOf(1L to "Alpha News", 2L to "Alpha Sports")) }
            store.put(MediaTrack::class.java, news.id, news, setOf(10_000_001L))
        }
        fun liveGroups() = runBlocking { categories.findLiveGroups(alpha) }.filterIsInstance<Category>()
        assertEquals(listOf("Alpha News", "Alpha Sports"), liveGroups().map { it.name })
        val newsId = liveGroups()[0].id

        // The playlist's live groups, each row leading on by a hidden route (the Navigation API's error here).
        settings.open(LiveCategoriesFragment::class, key("ScKit-6561f69bf3ec958f10cffceec25864fc", "ScKit-e6301b5757eb6bbb") to 1L,
            key("ScKit-bdea23f7139b29071d976f03cb016609", "ScKit-20f51796a25872ff") to 1L,
            key("ScKit-ed5106794bda9fcb3ca41dab55773c64", "ScKit-eb68c64e18ddb32e") to 1L)
        assertThrows(IllegalArgumentException::class.java) { settings.screen().row { it == "Alpha News" }.performClick() }
        settings.back()
        waitFor { settings.screen() is RootSettingsFragment }

        // Unticking a category and leaving with Back hides it from the live TV groups.
        val live = Category.CategoryKey.Live
        settings.open(CategoriesSettingsFragment::class, key("ScKit-c491a3a0e98b67f13487aba88e3b2b4a", "ScKit-3451e895c9919ab0") to 1L,
            key("ScKit-2a7c02bd213c0bb25fca759453d4b879", "ScKit-3451e895c9919ab0") to live,
            key("ScKit-e7c7bc8d8358202ec6985f9c7428c217", "ScKit-4145467c2cbad47e") to 1L,
            key("ScKit-8ef582f98d23526e68446e9415c925c2", "ScKit-4145467c2cbad47e") to live)
        settings.screen().row { it.startsWith("Alpha Sports") }.performClick()
        // The quick actions and the list's title stand above the rows.
        assertEquals(activity.getString(R.string.quick_actions), settings.screen().rows().first().text.toString())
        settings.back()
        waitFor { settings.screen() is RootSettingsFragment }
        assertEquals(listOf("Alpha News"), liveGroups().map { it.name })

        // A channel unticked among its category's channels is marked explicit.
        settings.open(FilterChannelsFragment::class, key("ScKit-31ec54d6715a478d513855173ecea486", "ScKit-84baa976989152ac") to 1L,
            key("ScKit-0a6a8d35b8081b031aa1ffb6d17fa6d2", "ScKit-84baa976989152ac") to newsId,
            key("ScKit-fe4c3b79d362f04503fc9977904d7948", "ScKit-3544e81c57d260c4") to 1L,
            key("ScKit-c16119ff08df25e8f25e33d607f91c9d", "ScKit-3544e81c57d260c4") to newsId)
        settings.screen().row { it.startsWith("Alpha News 24") }.performClick()
        assertEquals(activity.getString(R.string.quick_actions), settings.screen().rows().first().text.toString())
        settings.back()
        waitFor { settings.screen() is RootSettingsFragment }
        assertEquals(true, store.get(MediaTrack::class.java, news.id)!!.explicit)
    }

    /** The history screen is reached by its graph destination (see [open]). */
    @Test
    fun historyIsSwitchedOffAndCleared() {
        val store: DataStore by Injector.di.instance()
        val resolver: ChannelResolver by Injector.di.instance()
        val news = MediaTrack(10_000_101, null, false, null, 0, "Alpha News 24", 0, null, null, null, false, 0)
        val settings = openSettings {
            store.put(MediaTrack::class.java, news.id, news, setOf(10_000_001L))
            runBlocking { resolver.addToWatched(news.id) }
        }
        fun watched() = runBlocking { resolver.findRecentlyWatched(PageRange.DEFAULT) }
        assertEquals(listOf(news), watched())
        settings.open(HistorySettingsFragment::class)
        val history = settings.screen()

        history.row { it == "Clear history" }.performClick()
        AppStart.idle(500)
        assertEquals(emptyList<MediaTrack>(), watched())
        // With the live history off, a channel watched is not recorded.
        history.row { it == "History: Enabled" }.performClick()
        AppStart.idle(500)
        runBlocking { resolver.addToWatched(news.id) }
        assertEquals(emptyList<MediaTrack>(), watched())
        history.row { it == "History: Disabled" }
    }

    /** The interface screens are reached by their graph destinations (see [open]); the exit mode is a root row. */
    @Test
    fun interfaceSettingsChangeWhatTheScreensShow() {
        val preferences: AppPreferences by Injector.di.instance()
        val movies: MovieResolver by Injector.di.instance()
        val settings = openSettings()
        // The exit mode of the misc rows: one Back then leaves the home screen.
        settings.screen().row { it == "Exit mode: DoubleClick" }.performClick()
        AppStart.idle(500)
        settings.screen().dialogChoice("SimpleClick")
        assertEquals(AppPreferences.ClickMode.SimpleClick, preferences.exitClickMode)

        // The TMDB top movies row switches the movies' trending row off.
        settings.open(HomeInterfaceSettingsFragment::class)
        settings.screen().row { it.startsWith("ScKit-b8c371a2c04e0c184c4fdfb7ee980785") }.performClick()
        AppStart.idle(500)
        assertEquals(false, preferences.homeInterface.tmdbTopMovies)
        assertEquals(emptyList<Any>(), runBlocking { movies.getTrending() })
        settings.back()

        settings.open(LiveTvInterfaceSettingsFragment::class)
        settings.screen().row { it == "Channels as a grid: Disabled" }.performClick()
        AppStart.idle(500)
        assertEquals(true, preferences.liveTvPreferences.isGrid)
        settings.screen().row { it == "Channels as a grid: Enabled" }
        settings.back()
        settings.back()
        activity.press(KeyEvent.KEYCODE_BACK)
        assertEquals(true, activity.isFinishing)
    }

    /** The player screens and the auto-frame-rate page are reached by their graph destinations (see [open]). */
    @Test
    fun playerSettingsAreStoredAndTheAutoFrameRatePageShowsTheDisplayModes() {
        val preferences: AppPreferences by Injector.di.instance()
        val settings = openSettings()
        settings.open(LiveTvPlayerSettingsFragment::class)
        val player = settings.screen()
        player.row { it == "Tunneling: Disabled" }.performClick()
        AppStart.idle(500)
        assertEquals(true, preferences.player.tunneling)
        player.row { it == "Fast forward duration: 10s" }.performClick()
        AppStart.idle(500)
        player.dialogChoice("30s")
        assertEquals(30.seconds, preferences.player.fastForwardDuration)
        player.row { it == "Fast forward duration: 30s" }
        settings.back()

        // The auto-frame-rate page, on the display's modes (none here: it is off).
        settings.open(AfrFragment::class)
        settings.screen().row { it.startsWith("Auto frame rate: ScKit") }
        settings.back()

        // The VOD player reads its buffering loader setting from the same place.
        settings.open(VodPlayerSettingsFragment::class)
        settings.screen().row { it.startsWith("Show buffering loader") }.performClick()
        AppStart.idle(500)
        assertEquals(false, preferences.playback.showBuffering)
    }

    /** "Load metadata on home" is the home hero's full-details load: a title shown without its description is read again 3 s later. */
    @Test
    fun loadMetadataOnHomeReadsTheFocusedTitleAgainAfterThreeSeconds() {
        val store: DataStore by Injector.di.instance()
        val settings = openSettings { alpha() }
        val main = (activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment)
            .childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val hero = main.binding!!.contentLayout
        // The hero's description of the movie [id] focused (as the focus hands it to the home's view
        // model) while it has none, which the store holds again once the hero shows its title.
        fun described(id: Long): String {
            val movie = store.get(TrackItem::class.java, id)!!
            store.put(TrackItem::class.java, id, movie.copy(description = null))
            ViewModelProvider(main)[MainViewModel::class.java].onItemSelected(movie)
            AppStart.waitFor(5) { hero.title.text == movie.name }
            store.put(TrackItem::class.java, id, movie)
            AppStart.waitFor(6) { hero.description.text.isNotEmpty() }
            return hero.description.text.toString()
        }
        settings.open(HomeInterfaceSettingsFragment::class)
        settings.screen().row { it.startsWith("Load metadata on home") }.performClick()
        AppStart.idle(500)
        assertEquals("", described(10_000_203L))
        settings.screen().row { it.startsWith("Load metadata on home") }.performClick()
        AppStart.idle(500)
        assertEquals("Two sisters run an orchard that only blooms at night.", described(10_000_202L))
    }

    /** The VOD interface's rows show their value and switch off and on; the details page builds the cast, similar and recommended rows only while they are on. */
    @Test
    fun theDetailsPageBuildsTheRowsThatTheVodInterfaceSwitchesOn() {
        var settings = openSettings { alpha() }
        // The rows of Midnight Orchard's details page, once its [row] is built.
        fun detailsRows(row: KClass<out DetailsRow>): List<KClass<*>> {
            NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodDetails(Category.CategoryKey.Movies, 10_000_202L), SnackbarAction.None)
            fun built() = (activity.navHostFragment.childFragmentManager.primaryNavigationFragment as? VodDetailsFragment)
                ?.viewModel?.pager?.value?.rows.orEmpty().map { it::class }
            AppStart.waitFor(20) { row in built() }
            return built()
        }
        settings.open(VodInterfaceSettingsFragment::class)
        // Each row shows the stored value, and a click flips it.
        for (title in listOf("Actors", "Similar content")) {
            settings.screen().row { it == "$title: Enabled" }.performClick()
            AppStart.idle(500)
        }
        assertEquals(listOf(DetailsRow.Header::class, DetailsRow.Vods.Related::class, DetailsRow.Info::class), detailsRows(DetailsRow.Vods.Related::class))

        // Both on again by their rows; the recommendations off.
        settings = reopen()
        settings.open(VodInterfaceSettingsFragment::class)
        for ((title, value) in listOf("Actors" to "Disabled", "Similar content" to "Disabled", "Recommendations" to "Enabled")) {
            settings.screen().row { it == "$title: $value" }.performClick()
            AppStart.idle(500)
        }
        assertEquals(listOf(DetailsRow.Header::class, DetailsRow.Cast::class, DetailsRow.Vods.Similar::class, DetailsRow.Info::class), detailsRows(DetailsRow.Cast::class))
    }

    /** The history of movies and of series: what is played while it is off stays out of their recently watched; clearing empties them. */
    @Test
    fun moviesAndSeriesPlayedGoIntoTheirHistoryWhileItIsOn() {
        val movies: MovieResolver by Injector.di.instance()
        val series: SeriesResolver by Injector.di.instance()
        var settings = openSettings { alpha() }
        runBlocking { series.getSeries(10_000_301L, false) }
        fun watched() = runBlocking { movies.getRecentlyWatched().map { it.name } + series.getRecentlyWatched().map { it.name } }
        // The rows of movies and of series on the history screen (those of live TV come first).
        fun both(row: String) = listOf(1, 2).forEach { n ->
            settings.screen().rows().filter { it.text.startsWith(row) }[n].performClick()
            AppStart.idle(500)
        }
        // A movie and an episode played in the VOD player, then left.
        fun play() = listOf(Category.CategoryKey.Movies to 10_000_201L, Category.CategoryKey.Series to 10_003_011L).forEach { (type, id) ->
            NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodPlayer(type, id, false), SnackbarAction.None)
            AppStart.waitFor(10) { (activity.navHostFragment.childFragmentManager.primaryNavigationFragment as? VodPlayerFragment)?.viewModel?.currentPlayable?.value?.id == id }
            activity.navHostFragment.navController.popBackStack()
            AppStart.idle(500)
        }
        // What earlier tests played is cleared; both histories are switched off.
        settings.open(HistorySettingsFragment::class)
        both("Clear history")
        both("History:")
        play()
        settings = reopen()
        settings.open(HistorySettingsFragment::class)
        assertEquals(emptyList<String>(), watched())

        both("History:")
        play()
        AppStart.waitFor(10) { watched().size == 2 }
        assertEquals(listOf("The Lighthouse Keeper", "Harbour Lights"), watched())
        settings = reopen()
        settings.open(HistorySettingsFragment::class)
        both("Clear history")
        AppStart.waitFor(5) { watched().isEmpty() }
        assertEquals(emptyList<String>(), watched())
    }

    /** Tunneling, of the live TV or the VOD player settings, is asked of ExoPlayer's track selector. */
    @Test
    fun tunnelingIsAskedOfExoPlayerWhileItIsOn() {
        var settings = openSettings()
        fun tunneling(): Boolean {
            NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodPlayer(Category.CategoryKey.Movies, 10_000_201L, false), SnackbarAction.None)
            AppStart.idle(1_000)
            val player = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as VodPlayerFragment
            return (player.player!!.exoPlayer.trackSelector as DefaultTrackSelector).parameters.tunnelingEnabled
        }
        settings.open(LiveTvPlayerSettingsFragment::class)
        settings.screen().row { it == "Tunneling: Disabled" }.performClick()
        AppStart.idle(500)
        assertEquals(true, tunneling())
        settings = reopen()
        settings.open(VodPlayerSettingsFragment::class)
        settings.screen().row { it.startsWith("Tunneling") }.performClick()
        AppStart.idle(500)
        assertEquals(false, tunneling())
    }

    /** The DNS provider of the misc rows steers the resolver that buildGoogle puts on the app's OkHttp client. */
    @Test
    fun theDnsProviderChosenInTheSettingsResolvesAsFarAsItsHiddenAddressesLet() {
        val preferences: AppPreferences by Injector.di.instance()
        val client: OkHttpClient by Injector.di.instance()
        val settings = openSettings()
        val dns = buildGoogle(client)
        // No provider: the system resolver answers; "IPv4 only" keeps its IPv4 addresses.
        assertEquals(null, preferences.dnsProvider)
        assertEquals(Dns.SYSTEM.lookup("localhost"), dns.lookup("localhost"))
        preferences.ipv4Only = true
        assertEquals(listOf(true), dns.lookup("localhost").map { it is Inet4Address }.distinct())

        // A provider picked in the settings: under the strings stand-in its hidden name is none of
        // the resolver's hidden names, so no route is built and the system resolver answers.
        settings.screen().row { it.startsWith("ScKit-7c8074a7a9b678d242a357bdab10b0ea") }.performClick()
        AppStart.idle(500)
        settings.screen().dialogChoice("ScKit-ff43467266934108bb19d5750abce763")
        assertEquals("ScKit-ff43467266934108bb19d5750abce763", preferences.dnsProvider)
        assertEquals(Dns.SYSTEM.lookup("localhost").filterIsInstance<Inet4Address>(), dns.lookup("localhost"))

        // A provider under the resolver's own name: its DNS-over-HTTPS address is hidden, doesn't
        // parse, and the lookup stops there.
        preferences.dnsProvider = key("ScKit-68ac0f8913be107e1abb2c4dd096ff4d", "ScKit-1242cd87ee4127b2")
        assertThrows(IllegalArgumentException::class.java) { dns.lookup("localhost") }
    }

    private lateinit var activity: LegacyActivity
    private val iptv = IptvServer()
    private val tmdb = TmdbServer()

    /** The IPTV stand-in's playlist alpha, stored as its download stores it and made current; TMDB's stand-in for its extras. */
    private fun alpha() {
        val preferences: AppPreferences by Injector.di.instance()
        tmdb.start()
        preferences.tmdb.baseUrl = tmdb.baseUrl
        appState().selectedItem.value = stagePlaylist(1, "alpha", iptv.start())
    }

    /** Opens the settings again over the screen shown, by the menu's route. */
    private fun reopen(): SettingsFragment {
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.Settings, SnackbarAction.None)
        AppStart.idle(1_000)
        return activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /** Runs the main looper and lets the saves on other threads run, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        repeat(50) {
            if (done()) return
            AppStart.idle(100)
            Thread.sleep(100)
        }
    }

    private fun playlist(id: Long, user: String) = CategoryEntity(
        id, user, account = AccountInfo(
            User(user, "$user-pass", true, 86_400_000L, 1, 0, ""),
            Server("127.0.0.1", 8080, URLProtocol.HTTP),
        ),
    )

    private fun appState(): AppState {
        val appState: AppState by Injector.di.instance()
        return appState
    }

    private fun playlists(): ah.CategoryRepository {
        val playlists: ah.CategoryRepository by Injector.di.instance()
        return playlists
    }

    /** Starts the app ([seed] runs once it has started), then opens the settings from the home menu. */
    private fun openSettings(seed: () -> Unit = {}): SettingsFragment {
        activity = AppStart.launch().get()
        seed()
        repeat(5) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.idle(1_000)
        return activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /**
     * Opens the settings graph's destination of [screen] directly from the host's NavController,
     * as the graph declares it: the routes that lead there from the rows are hidden strings that
     * don't match the graph's under the strings stand-in. The arguments go under the names the
     * screen reads (hidden names too, taken as the screen's code gives them).
     */
    private fun SettingsFragment.open(type: KClass<out Fragment>, vararg arguments: Pair<String, Any>) {
        val host = childFragmentManager.findFragmentById(R.id.navigationFragment) as SettingsHostFragment
        val destination = host.navController.graph.single { (it as? FragmentNavigator.Destination)?.className == type.java.name }
        host.navController.navigate(destination.id, bundleOf(*arguments))
        AppStart.idle(1_000)
        assertEquals(type, screen()::class)
    }

    private fun key(value: String, key: String) = StringDecryptor.decode(value, key)

    private fun SettingsFragment.screen(): GridSettingsFragment {
        val host = childFragmentManager.findFragmentById(R.id.navigationFragment) as SettingsHostFragment
        return host.childFragmentManager.primaryNavigationFragment as GridSettingsFragment
    }

    /** Back on the remote, as the settings dialog gets it. */
    private fun SettingsFragment.back() {
        dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        AppStart.idle(1_000)
    }

    /** The first row whose text matches, once the screen shows it. */
    private fun GridSettingsFragment.row(matches: (String) -> Boolean): TextView {
        waitFor { rows().any { matches(it.text.toString()) } }
        return rows().first { matches(it.text.toString()) }
    }

    /** The rows of the screen, once the rows built on other threads are laid out. */
    private fun GridSettingsFragment.rows(): List<TextView> {
        val grid = binding!!.settingsGrid
        AppStart.idle(300)
        repeat(20) { if (grid.childCount != objectAdapter.size()) AppStart.idle(100) }
        return grid.children.map { it as TextView }.sortedBy { grid.getChildAdapterPosition(it) }.toList()
    }

    /** Clicks the text of the screen's Compose content, once it shows it. */
    private fun GridSettingsFragment.compose(text: String) {
        fun view() = (binding!!.root as ViewGroup).children.filterIsInstance<ComposeView>().singleOrNull()
        waitFor { view()?.let { node(it, text) } != null }
        click(view()!!, text)
    }

    /** Picks a choice in the dialog that a choice row opened. */
    private fun GridSettingsFragment.dialogChoice(text: String) {
        val dialog = childFragmentManager.fragments.filterIsInstance<ComposeDialog>().single()
        val view = dialog.dialog!!.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        click(view, text)
    }

    private fun node(view: ComposeView, text: String) = node(view) { it == text }

    private fun node(view: ComposeView, matches: (String) -> Boolean): SemanticsNode? {
        val owner = (view.getChildAt(0) as? ViewRootForTest ?: return null).semanticsOwner
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(owner.unmergedRootSemanticsNode)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> matches(t.text) } == true }
    }

    private fun click(view: ComposeView, text: String) {
        node(view, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle(1_000)
    }

    /** Edits the value of a row through its input dialog. */
    private fun GridSettingsFragment.edit(row: String, value: String) {
        row { it == row }.performClick()
        AppStart.idle(500)
        val input = parentFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        input.binding!!.messageField.setText(value)
        input.binding!!.confirmButton.performClick()
        AppStart.idle(1_000)
    }
}
