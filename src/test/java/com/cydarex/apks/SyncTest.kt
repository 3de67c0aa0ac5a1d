/*
 * Exercises playlist setup and data sync end to end against a local IPTV server that is started
 * before each test, with the app launched in each test through AppStart. Tests either walk the
 * setup screens (picker, credentials, download, filters) or dispatch JobScheduler events directly
 * and wait on WorkManager. They then read the results from the DataStore and from the Realm
 * database. Results are checked by id range: the first playlist's items fall in
 * 10,000,000..19,999,999 and the second's in 20,000,000..29,999,999, so each playlist's content
 * can be counted separately.
 */
package com.cydarex.apks

import dh.DataStore
import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmEpg
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.User
import gh.JobScheduler
import gh.JobScheduler.JobRequestKind
import injection.Injector
import io.ktor.http.URLProtocol
import io.realm.Realm
import iptv.IptvServer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.cydarex.apks.utils.work.SyncWorker
import com.cydarex.apks.utils.work.TASK_META_KEY
import android.view.KeyEvent
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.AppStart.waitFor
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import c7.CredentialsFragment
import com.cydarex.apks.scenes.create_profile.fragments.FiltersFragment
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import kotlinx.coroutines.runBlocking
import model.Credentials
import org.junit.After
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import state.AppState
import ui.DownloadFragment
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import realmdb.RealmDatabase
import yg.AccountInfo
import yg.Category
import yg.CategoryEntity
import yg.Series

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val server = IptvServer()
    /**
     * 0 until startServer records the port the server returned.
     */
    private var port = 0

    @Before
    fun startServer() {
        port = server.start()
    }

    @After
    fun stop() {
        // The app closes before the server it talks to stops.
        AppStart.close()
        server.stop()
    }

    /**
     * Builds an unsaved playlist named after the user, whose account points at the local server.
     * Callers pass the matching password.
     */
    private fun playlist(id: Long, user: String, password: String) = CategoryEntity(
        id, user, account = AccountInfo(
            User(user, password, true, 0L, 1, 0, ""),
            Server("127.0.0.1", port, URLProtocol.HTTP),
        ),
    )

    @Test
    fun playlistsAreAddedThroughTheSetupScreens() {
        val activity = AppStart.launch().get()
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val appState: AppState by Injector.di.instance()
        val store: DataStore by Injector.di.instance()
        fun screen() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment

        // The menu's playlist entry opens the picker, whose last entry opens the credentials screen.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.idle(1_000)
        // single() fails if the picker is missing or present more than once.
        val picker = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<PlaylistsFragment>().single()
        picker.binding!!.gridView.children.last().performClick()
        AppStart.idle(1_000)
        val form = (screen() as CredentialsFragment).binding!!
        assertEquals("Local IPTV server", form.dnsSpinner.selectedItem)
        form.usernameInput.setText("alpha")
        form.passwordInput.setText("alpha-pass")
        // Done on the password field submits the form, as the keyboard would.
        form.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The list's address gets the hidden base prefix, which the strings stand-in leaves
        // opaque: no address parses, and the login ends in the error dialog.
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, error.isShowing)
        // By the time the error shows, the form is no longer loading.
        assertEquals(false, (screen() as CredentialsFragment).isLoading.value)
        error.dismiss()

        // From the panel's answer on, the setup runs as the login hands it on.
        fun setUp(user: String, password: String) {
            val credentials = screen() as CredentialsFragment
            val setup = credentials.setupViewModelLazy.value
            // The login goes straight to the local server's address, bypassing the spinner's
            // address that failed above. runBlocking waits for its answer.
            setup.request = runBlocking {
                playlists.login(Credentials(user, password), Server("127.0.0.1", port, URLProtocol.HTTP))
            }
            // The playlist takes the spinner's label as its name, which is why playlist 1 is named
            // "Local IPTV server".
            setup.name = credentials.binding!!.dnsSpinner.selectedItem.toString()
            // The loading screen is then opened with the request and name set above.
            NavigationHelper.navigate(credentials.findNavController(), FragmentActions.Loading(false), SnackbarAction)
            AppStart.idle(500)
        }
        setUp("alpha", "alpha-pass")
        val download = screen() as DownloadFragment
        // Waiting for the new playlist to become current keeps the repository check below from
        // running too early.
        waitFor(10) { appState.selectedItem.value != null }
        AppStart.idle(500)
        val alpha = playlists.getAll().single()
        // The first playlist gets id 1.
        assertEquals(1L to "Local IPTV server", alpha.id to alpha.name)

        // The download screen's live filter lists the playlist's live categories, all kept.
        (download.binding!!.filters.getChildAt(0) as Button).performClick()
        AppStart.idle(500)
        val filter = screen() as FiltersFragment
        // Both category rows must be drawn before row 1 is clicked.
        waitFor(5) { filter.binding!!.categoryList.childCount == 2 }
        assertEquals(listOf("Alpha News", "Alpha Sports"), filter.categories.value.map { it.name })
        // The click clears only the second row's selection; the first row stays selected.
        filter.binding!!.categoryList.getChildAt(1).performClick()
        assertEquals(listOf(true, false), filter.categories.value.map { it.isSelected })
        filter.binding!!.doneButton.performClick()

        // The first download ends on the home screen with the new playlist current.
        waitFor(90) { screen() is HomeFragment }
        assertEquals(alpha, appState.selectedItem.value)
        val range = ch.PageRange.DEFAULT
        // Playlist 1's channels are read through its id range.
        val channels = store.inRange(MediaTrack::class.java, 10_000_000L..19_999_999L, range)
        assertEquals(listOf("Alpha News 24", "Alpha World Report", "Alpha Sports Arena"), channels.map { it.title })
        // The live channels are in Realm too, where the channel and programme-guide queries read them.
        val database: RealmDatabase by Injector.di.instance()
        val stored = database.realm.where(RealmChannel::class.java).between("id", 10_000_000L, 19_999_999L).findAll()
        // Each Realm channel's epgId is expected to equal the url of the stored track with the
        // same id.
        assertEquals(channels.map { it.id to it.url }, stored.map { it.id to it.epgId })
        // Three track items, matching the three live channels.
        assertEquals(3, store.inRange(TrackItem::class.java, 10_000_000L..19_999_999L, range).size)
        // The series falls in the same id range as the live channels, playlist 1's range.
        assertEquals(listOf("Harbour Lights"), store.inRange(Series::class.java, 10_000_000L..19_999_999L, range).map { it.name })

        // A second playlist gets the next id, and so the next id range. The sidebar gave up its
        // focus to the content, so the picker is opened the way the menu opens it.
        val home = screen() as HomeFragment
        // This call passes SnackbarAction.None, whereas setUp passes SnackbarAction itself.
        NavigationHelper.navigate(home.findNavController(), FragmentActions.Playlists, SnackbarAction.None)
        AppStart.idle(1_000)
        activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<PlaylistsFragment>().single()
            .binding!!.gridView.children.last().performClick()
        AppStart.idle(1_000)
        setUp("bravo", "bravo-pass")
        // Waits until the second playlist, id 2, exists and is current on the home screen.
        waitFor(90) { screen() is HomeFragment && playlists.getAll().size == 2 && appState.selectedItem.value?.id == 2L }
        // Its channels may land after the selection changes, so they are awaited separately.
        waitFor(10) { store.inRange(MediaTrack::class.java, 20_000_000L..29_999_999L, range).isNotEmpty() }
        assertEquals(
            listOf(20_000_501L to "Bravo Cartoons", 20_000_502L to "Bravo Hits FM"),
            store.inRange(MediaTrack::class.java, 20_000_000L..29_999_999L, range).map { it.id to it.title },
        )
    }

    @Test
    fun theEpgDownloadImportsTheProgrammeGuide() {
        AppStart.launch()
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val scheduler: JobScheduler by Injector.di.instance()
        val database: RealmDatabase by Injector.di.instance()
        val alpha = playlist(1, "alpha", "alpha-pass")
        // Saved so that the job can find the playlist. None of its content has been downloaded.
        playlists.update(alpha)

        scheduler.dispatchEvent(JobRequestKind.DownloadEpg(alpha), false)
        // Counts the guide entries tied to playlist 1.
        fun programmes() = database.realm.where(RealmEpg::class.java).equalTo("categoryId", 1L).count()
        waitFor(60) { programmes() > 0 }
        assertEquals(true, programmes() > 0)
    }

    @Test
    fun theScheduledRefreshSyncsThePlaylist() {
        val activity = AppStart.launch().get()
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val scheduler: JobScheduler by Injector.di.instance()
        val store: DataStore by Injector.di.instance()
        val categories: ah.ChannelRepository by Injector.di.instance()
        val database: RealmDatabase by Injector.di.instance()
        val alpha = playlist(1, "alpha", "alpha-pass")
        playlists.update(alpha)

        // The refresh is enqueued as unique work named after the playlist id, here
        // category_sync_1.
        scheduler.dispatchEvent(JobRequestKind.ScheduledRefresh(alpha), false)
        val workManager = WorkManager.getInstance(activity)
        fun scheduled() = workManager.getWorkInfosForUniqueWork("category_sync_1").get()
            .singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        waitFor(10) { scheduled() != null }
        // In WorkManager, periodicityInfo is set only for periodic work.
        assertEquals(true, scheduled()?.periodicityInfo != null)

        // The periodic run waits for hours; the same worker runs here at once.
        workManager.enqueue(OneTimeWorkRequest.Builder(SyncWorker::class.java).setInputData(workDataOf(TASK_META_KEY to 1L)).build())
        val app = activity.application as NexTvApplication
        // The test takes a non-null syncSignal as the end of the sync.
        waitFor(120) { app.syncSignal.value != null }

        // That single run has filled the categories, the channels and the programme guide.
        assertEquals(listOf("Alpha News", "Alpha Sports"), categories.findCategories(Category.CategoryKey.Live, alpha).map { it.name })
        assertEquals(3, store.inRange(MediaTrack::class.java, 10_000_000L..19_999_999L, ch.PageRange.DEFAULT).size)
        assertEquals(true, database.realm.where(RealmEpg::class.java).equalTo("categoryId", 1L).count() > 0)
    }

    @Test
    fun refreshingTwoPlaylistsAtOnceFillsBoth() {
        val activity = AppStart.launch().get()
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val scheduler: JobScheduler by Injector.di.instance()
        val store: DataStore by Injector.di.instance()
        // As "Refresh all playlists" does: a first download per playlist, enqueued together.
        for (playlist in listOf(playlist(1, "alpha", "alpha-pass"), playlist(2, "bravo", "bravo-pass"))) {
            // Each playlist is saved before its InitialSync is dispatched.
            playlists.update(playlist)
            scheduler.dispatchEvent(JobRequestKind.InitialSync(playlist), false)
        }
        // The unique work name is category_initial_sync_ followed by the playlist id, so ids 1 and
        // 2 are tracked as two separate works.
        fun states() = (1..2).map { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("category_initial_sync_$it").get().singleOrNull()?.state }
        // isFinished is true for succeeded, failed or cancelled work; the next line then requires
        // both to have succeeded.
        waitFor(90) { states().all { it?.isFinished == true } }
        assertEquals(List(2) { WorkInfo.State.SUCCEEDED }, states())
        fun channels(range: LongRange) = store.inRange(MediaTrack::class.java, range, ch.PageRange.DEFAULT).size
        // 3 channels for alpha and 2 for bravo, each in its own id range, show that neither sync
        // overwrote the other.
        assertEquals(3 to 2, channels(10_000_000L..19_999_999L) to channels(20_000_000L..29_999_999L))
    }
}
