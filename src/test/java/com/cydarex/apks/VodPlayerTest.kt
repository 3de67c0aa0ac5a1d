/*
 * Robolectric tests of the VOD player screen, run against a local IPTV server. Before each test,
 * start() launches the server and the app, stores a playlist whose account points at the server's
 * port, and imports that playlist's movies and series, so every test begins with the same content.
 * Tests reach the player through open(), which navigates as the app does and polls with waitFor()
 * until ExoPlayer holds a media item. They then drive it by key presses, view clicks or the view
 * model's handlers, and read back the item's URI, the bindings and the view model's state. After
 * each test the app is closed before the server is stopped.
 */
package com.cydarex.apks

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.work.WorkManager
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.cydarex.apks.utils.findNextEpisode
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import dh.DataStore
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import gh.AppPreferences
import injection.Injector
import io.ktor.http.URLProtocol
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import realmdb.RealmDatabase
import state.ControlsVisibility
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.AccountInfo
import yg.Category
import yg.CategoryEntity
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {
    /**
     * A new server per test instance, since JUnit creates the class anew for each test; it only
     * listens once start() has run.
     */
    private val server = IptvServer()
    private lateinit var activity: LegacyActivity

    /**
     * Ids that the imported catalogue must hold: the store lookups and open() with them fail at
     * their !! or cast if the import did not bring them.
     */
    private val movieId = 10_000_201L
    private val seriesId = 10_000_301L

    @Before
    fun start() {
        // The port the server chose is put into the account below, so the playlist's downloads go
        // to this server.
        val port = server.start()
        activity = AppStart.launch().get()
        // The playlist and its movies and series, stored as its first download stores them.
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val movies: MovieResolver by Injector.di.instance()
        val series: SeriesResolver by Injector.di.instance()
        val alpha = CategoryEntity(
            1, "alpha",
            account = AccountInfo(User("alpha", "alpha-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", port, URLProtocol.HTTP)),
        )
        playlists.update(alpha)
        runBlocking {
            // Each download goes to the server of the account given, and the import attaches what
            // it read to the same playlist.
            movies.source.importFile(movies.source.download(alpha, alpha.account), alpha)
            series.source.importFile(series.source.download(alpha, alpha.account), alpha)
        }
    }

    @After
    fun stop() {
        // The app is closed first, so nothing in it is still loading from the server when the
        // server stops.
        AppStart.close()
        server.stop()
    }

    /**
     * Polls done() up to seconds × 10 times: each round lets AppStart run the app for 100 ms, then
     * sleeps 100 ms of real time. waitFor(5) thus tries 50 times. It returns quietly on a timeout;
     * the assertion that follows reports the failure.
     */
    private fun waitFor(seconds: Int, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            AppStart.idle(100)
            Thread.sleep(100)
        }
    }

    /** Opens the player's route as the details, episode and catch-up screens do. */
    private fun open(type: Category.CategoryKey, id: Long, resumable: Boolean): VodPlayerFragment {
        val host = activity.navHostFragment
        NavigationHelper.navigate(host.navController, FragmentActions.VodPlayer(type, id, resumable), SnackbarAction)
        // The fragment becomes primary before its player has an item, so the wait is on the media
        // item, not on the fragment.
        waitFor(5) { (host.childFragmentManager.primaryNavigationFragment as? VodPlayerFragment)?.player?.exoPlayer?.currentMediaItem != null }
        // If the player never appeared within 5 s, this cast throws ClassCastException, or
        // NullPointerException when there is no primary fragment.
        return host.childFragmentManager.primaryNavigationFragment as VodPlayerFragment
    }

    /**
     * Each !! throws if the player, its item or the item's local configuration is missing, so
     * calling this before open() has finished fails loudly.
     */
    private fun VodPlayerFragment.uri() = player!!.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * Robolectric's most recently created dialog, or null when none has been shown in this test.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun aMovieIsPlayedFromItsAddressAndItsSourceErrorOffersARetry() {
        val store: DataStore by Injector.di.instance()
        val movie = store.get(TrackItem::class.java, movieId)!!
        val player = open(Category.CategoryKey.Movies, movieId, false)

        // getUrl() is called inside runBlocking because it is a suspending call; the player must
        // be given exactly that address.
        assertEquals(runBlocking { movie.getUrl() }, player.uri())
        assertEquals("The Lighthouse Keeper", player.binding!!.infoTitle.text.toString())
        // The address holds hidden parts, so ExoPlayer can't open it: the error dialog follows.
        waitFor(10) { latestDialog()?.isShowing == true }
        val dialog = latestDialog()!!
        assertEquals(true, dialog.isShowing)
        assertEquals(true, player.viewModel.error.value != null)

        // Closing it tries the stream again, which fails again into a new dialog.
        val firstError = player.viewModel.error.value
        dialog.dismiss()
        // Checked by identity, so a new error object counts even when it equals the first; the
        // assertNotEquals below then requires it to differ by equals as well.
        waitFor(10) { player.viewModel.error.value !== firstError }
        assertNotEquals(firstError, player.viewModel.error.value)
        waitFor(5) { latestDialog()?.isShowing == true }
        assertEquals(true, latestDialog()!!.isShowing)
    }

    @Test
    fun anEpisodeIsPlayedWithItsSeriesAndItsNextEpisode() {
        val series: SeriesResolver by Injector.di.instance()
        // The details page reads the series' episodes from the server before an episode is played.
        val episodes = runBlocking { series.getSeries(seriesId, false) }.episodes
        // Loading the series stores its episodes, and open() and findNextEpisode below read them
        // from there.
        assertEquals(listOf(10_003_011L, 10_003_012L, 10_003_021L), episodes.map { it.id })

        val player = open(Category.CategoryKey.Series, 10_003_011L, false)
        assertEquals(runBlocking { episodes.first().getUrl() }, player.uri())
        assertEquals(10_003_012L, player.viewModel.currentSeries.value?.id)
        // The title is filled in after the item is set, so the test waits for text before
        // comparing it.
        waitFor(3) { player.binding!!.infoTitle.text.isNotEmpty() }
        assertEquals("Harbour Lights", player.binding!!.infoTitle.text.toString())
        assertEquals(true, player.binding!!.subtitleInfoTitle.text.startsWith("S1 E1"))
        assertEquals(true, player.binding!!.nextEpisodeContainer.isShown)
    }

    @Test
    fun theEndOfAnEpisodePlaysTheNextOneWhenAutoPlayIsOnElseLeavesThePlayer() {
        val series: SeriesResolver by Injector.di.instance()
        val preferences: AppPreferences by Injector.di.instance()
        runBlocking { series.getSeries(seriesId, false) }
        val player = open(Category.CategoryKey.Series, 10_003_011L, false)

        // ExoPlayer reports the end of the item to the view model's handlers.
        player.viewModel.handlers.onSuccess(Unit)
        waitFor(5) { player.uri().endsWith("/3012.mp4") }
        assertEquals(10_003_012L, player.viewModel.currentPlayable.value?.id)
        assertEquals(true, player.uri().endsWith("/3012.mp4"))

        // The same end event with auto-play off must leave the player instead of loading the next
        // episode.
        preferences.player.nextEpisode = false
        player.viewModel.handlers.onSuccess(Unit)
        waitFor(5) { activity.navHostFragment.childFragmentManager.primaryNavigationFragment !is VodPlayerFragment }
        assertEquals(false, activity.navHostFragment.childFragmentManager.primaryNavigationFragment is VodPlayerFragment)
    }

    @Test
    fun theNextEpisodeFollowsInItsSeasonThenInTheNextSeason() = runBlocking {
        val store: DataStore by Injector.di.instance()
        val series: SeriesResolver by Injector.di.instance()
        series.getSeries(seriesId, false)
        fun episode(id: Long) = store.get(MediaEpisode::class.java, id)!!
        assertEquals(10_003_012L, findNextEpisode(episode(10_003_011L))?.id)
        assertEquals(10_003_021L, findNextEpisode(episode(10_003_012L))?.id)
        // The last episode of the last season has no successor, so the result is null, not a
        // wrap-around to the first.
        assertEquals(null, findNextEpisode(episode(10_003_021L)))
    }

    @Test
    fun keysDriveThePlayerAndTheControls() {
        val player = open(Category.CategoryKey.Movies, movieId, false)
        val model = player.viewModel
        val exo = player.player!!.exoPlayer

        // Pause sets playWhenReady to false; play/pause then toggles it back to true.
        activity.press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        assertEquals(false, exo.playWhenReady)
        activity.press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals(true, exo.playWhenReady)

        // The controls hide a moment after the item is set; Enter shows them, Back hides them.
        waitFor(3) { model.controlsVisibility.value == ControlsVisibility.Gone }
        activity.press(KeyEvent.KEYCODE_ENTER)
        assertEquals(ControlsVisibility.Visible, model.controlsVisibility.value)
        activity.press(KeyEvent.KEYCODE_BACK)
        assertEquals(ControlsVisibility.Gone, model.controlsVisibility.value)

        // Right seeks; a second press within 400 ms shows the controls instead of seeking again.
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        val seekTime = model.lastSeekTime
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(seekTime, model.lastSeekTime)
        assertEquals(ControlsVisibility.Visible, model.controlsVisibility.value)

        // Shown controls hide by themselves 6 s after the last key.
        AppStart.idle(1_000)
        assertEquals(ControlsVisibility.Visible, model.controlsVisibility.value)
        waitFor(8) { model.controlsVisibility.value == ControlsVisibility.Gone }
        assertEquals(ControlsVisibility.Gone, model.controlsVisibility.value)

        // A key press after the 400 ms seeks again.
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT)
        // The wait above took well over 400 ms, so this press counts as a first press and seeks,
        // which changes lastSeekTime.
        assertNotEquals(seekTime, model.lastSeekTime)

        // Back with the controls hidden leaves the player.
        activity.press(KeyEvent.KEYCODE_BACK)
        // Half a second of app time lets the navigation back finish before the primary fragment is
        // checked.
        AppStart.idle(500)
        assertEquals(false, activity.navHostFragment.childFragmentManager.primaryNavigationFragment is VodPlayerFragment)
    }

    @Test
    fun theSeekKeysSeekWithoutACrash() {
        // A crash of the main thread (the icon's composition) would reach its handler.
        val crashes = mutableListOf<Throwable>()
        // The handler collects any crash instead of letting it end the run; the finally block
        // removes it, so later tests keep the default behaviour.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val exo = open(Category.CategoryKey.Movies, movieId, false).player!!.exoPlayer
            activity.press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
            val forward = exo.currentPosition
            activity.press(KeyEvent.KEYCODE_MEDIA_REWIND)
            // Fast-forward must have moved past 0, and rewind must have moved back below that
            // point.
            assertEquals(true, forward > 0 && exo.currentPosition < forward)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }

    @Test
    fun theResizeButtonGoesThroughTheModes() {
        val player = open(Category.CategoryKey.Movies, movieId, false)
        val binding = player.binding!!
        // Clicks the resize button and waits for its label to change, so the mode read back is the
        // one after the click; returns the player view's mode with the label.
        fun next(): Pair<Int, String> {
            val before = binding.resizeButton.binding.label.text
            binding.resizeButton.performClick()
            waitFor(3) { binding.resizeButton.binding.label.text != before }
            return binding.playerView.resizeMode to binding.resizeButton.binding.label.text.toString()
        }
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH to "Fit width", next())
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT to "Fit height", next())
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL to "Fill", next())
        // Only the mode is checked for zoom.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, next().first)
        // Past zoom, without a known video size, the modes start again at fit.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, next().first)
    }

    @Test
    fun thePositionReachedIsSavedAndOfferedWhenTheMovieIsReopened() {
        val store: DataStore by Injector.di.instance()
        val database: RealmDatabase by Injector.di.instance()
        val player = open(Category.CategoryKey.Movies, movieId, false)
        // 90 000 ms; the wait below holds until the handlers report the same position as 90 s.
        player.player!!.exoPlayer.seekTo(90_000)
        waitFor(3) { player.viewModel.handlers.position.value == 90.seconds }

        // Leaving the player saves where it was left: in Realm, in the content store, and an
        // upload of the playbacks is requested. (Back first hides controls that are shown.)
        waitFor(3) { player.viewModel.controlsVisibility.value == ControlsVisibility.Gone }
        activity.press(KeyEvent.KEYCODE_BACK)
        waitFor(5) { store.get(TrackItem::class.java, movieId)?.playback != null }
        assertEquals(90.seconds, store.get(TrackItem::class.java, movieId)!!.playback!!.position)
        val stored = database.realm.where(RealmMovieUserData::class.java).equalTo("id", movieId).findFirst()!!
        assertEquals(90_000L, stored.playback!!.duration)
        val workManager = WorkManager.getInstance(activity)
        waitFor(5) { workManager.getWorkInfosForUniqueWork("upload_playback").get().isNotEmpty() }
        // Exactly one entry under the unique name, so leaving the player asked for the upload
        // once.
        assertEquals(1, workManager.getWorkInfosForUniqueWork("upload_playback").get().size)

        // Reopened to resume, it starts there; reopened from the start, it doesn't.
        val resumed = open(Category.CategoryKey.Movies, movieId, true)
        // With resumable true, the player starts at the saved 90 000 ms.
        assertEquals(90_000L, resumed.player!!.exoPlayer.currentPosition)
        // The first player is removed before reopening, so open() waits for a new fragment rather
        // than finding the old one.
        resumed.findNavController().popBackStack()
        AppStart.idle(500)
        val fresh = open(Category.CategoryKey.Movies, movieId, false)
        // With resumable false, it starts at 0 although a position is saved.
        assertEquals(0L, fresh.player!!.exoPlayer.currentPosition)
    }
}
