/*
 * Checks that data written on the device reach the signed-in user's cloud document and come back
 * after a simulated restart, running the app against a local IPTV server and a file-backed
 * CloudStore. Each test launches the app, stages or creates a playlist, signs in through
 * FirebaseAuth, then polls document() and local() with waitFor, because uploads run in WorkManager
 * workers and the sync-down runs in the background. A restart is AppStart.close, then
 * Application.onCreate, then a new launch, sometimes after the Realm file is deleted. The @After
 * hook signs out before closing the app and stopping the server, so each test begins signed out.
 */
package com.cydarex.apks

import android.view.KeyEvent
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import c7.CredentialsFragment
import ch.PageRange
import cloud.CloudStore
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.cydarex.apks.utils.work.DeletePlaylistWorker
import com.google.firebase.auth.FirebaseAuth
import datetime.Timestamp
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.domain.entities.Server
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SyncEntities
import fr.selleren.domain.resolvers.SyncResolver
import injection.Injector
import io.ktor.http.URLProtocol
import io.realm.Realm
import iptv.IptvServer
import java.io.File
import java.time.Instant
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import model.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import realmdb.RealmDatabase
import state.ControlsVisibility
import strings.StringDecryptor
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.Category
import yg.CategoryType
import yg.ChannelGroupEntry
import yg.ChannelGroupKey

/** The cloud sync (J30, J33): a signed-in account's data go up through their workers and come back on a fresh start. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    /**
     * The server starts on the first read of port, which happens when a playlist is staged or a
     * login is made.
     */
    private val server = IptvServer()
    private val port by lazy { server.start() }
    /**
     * Both getters ask the Kodein container on every access and hold nothing, so a read after the
     * simulated restart reaches whatever the container holds at that moment.
     */
    private val channels: ChannelResolver get() = Injector.di.direct.instance()
    private val playlists: ah.CategoryRepository get() = Injector.di.direct.instance()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        AppStart.close()
        server.stop()
    }

    /**
     * Returns a pair: the titles of the favourites' first page, and each group's name with the
     * titles of its channels, looked up by the group key's string form. A full result reads
     * (["Alpha News 24"], [("Sport", ["Alpha News 24", "Alpha World Report"])]).
     */
    private fun local() = runBlocking {
        channels.dataSource.favorites(PageRange.DEFAULT).map { it.title } to
            channels.getAllGroups().map { it.name to channels.dataSource.findByGroupName(it.key.asString()).map { c -> c.title } }
    }

    /**
     * A new CloudStore over the app's files/cloud directory is built on every access.
     */
    private val cloud get() = CloudStore(File(RuntimeEnvironment.getApplication().filesDir, "cloud"))
    /**
     * Null until the first upload writes the user's document; the waitFor conditions read that
     * null as "not synced yet".
     */
    private fun document() = cloud.get("u-ada-0001", SyncEntities.User::class.java)

    @Test
    fun aFavouriteAndAGroupReachTheCloudAndComeBackOnAFreshStart() {
        AppStart.launch()
        AppStart.stageLive(1, "alpha", port)
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@nextv.test", "ada-pass")
        runBlocking {
            val group = channels.createGroup(ChannelGroupEntry(ChannelGroupKey.Custom("g1"), "Sport", Timestamp.DEFAULT, false))
            channels.addMultipleToGroup(group, setOf(10_000_101L, 10_000_102L))
            channels.addMultipleFavorites(setOf(10_000_101L))
        }
        val made = local()
        // The uploads run after the local writes, so the test waits up to 30 seconds until both
        // the favourites list and the groups list are non-empty.
        waitFor(30) { document()?.run { favorites.isNotEmpty() && groups.isNotEmpty() } == true }
        // The favourite's playlist is the string "1", which matches the id 1 passed to stageLive
        // above.
        assertEquals(listOf("1" to 10_000_101L), document()!!.favorites.map { it.playlist to it.contentId })
        assertEquals(listOf("Sport" to listOf(10_000_101L, 10_000_102L)), document()!!.groups.map { it.name to it.items.map { i -> i.id } })

        // A fresh start of the process: the local favourites and groups are gone until the sync-down brings them back.
        AppStart.close()
        // Runs the app's start-up again on the same Application object, so the app goes back
        // through its start-up code.
        RuntimeEnvironment.getApplication().onCreate()
        AppStart.launch()
        AppStart.stageLive(1, "alpha", port)
        // The snapshot taken before the restart is the target, so this loop ends only once the
        // sync-down has rebuilt the same favourites and groups.
        waitFor(30) { local() == made }
        assertEquals(listOf("Alpha News 24") to listOf("Sport" to listOf("Alpha News 24", "Alpha World Report")), local())
    }

    /** The sync-down needs an account; it drops a group that the cloud marks deleted, and skips removed channels and unfavourited ones. */
    @Test
    fun theSyncDownTakesOnlyWhatTheCloudKeeps() {
        AppStart.launch()
        AppStart.stageLive(1, "alpha", port)
        val sync: SyncResolver = Injector.di.direct.instance()
        // With no one signed in, sync() returns a failed Result rather than throwing.
        assertEquals(true, runBlocking { sync.sync() }.isFailure)
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@nextv.test", "ada-pass")
        // A local group keyed "old" is saved first, so that the cloud's deleted flag on "old" has
        // something to remove.
        channels.dataSource.save(ChannelGroupEntry(ChannelGroupKey.Custom("old"), "Old", Timestamp.DEFAULT, false))
        val t = Instant.EPOCH
        val live = SyncEntities.ContentType.Live
        val kids = listOf(SyncEntities.ItemInGroup(10_000_101L, "1", t, true), SyncEntities.ItemInGroup(10_000_102L, "1", t, false))
        cloud.set("u-ada-0001", SyncEntities.User("u-ada-0001", emptyList(), emptyList(), emptyList(), emptyList(),
            listOf(SyncEntities.FavoriteContent("1", false, t, live, 10_000_101L)), emptyList(),
            listOf(SyncEntities.Group("old", "Old", live, t, t, emptyList(), true), SyncEntities.Group("g2", "Kids", live, t, t, kids, false))))
        // The cloud document holds one favourite flagged false and two groups. "old" is marked
        // deleted (true) and "g2" (Kids) is not.
        assertEquals(true, runBlocking { sync.sync() }.isSuccess)
        // Traced: the favourite flagged false is not restored, so the favourites are empty; "old"
        // is deleted, leaving Kids with its one kept channel.
        assertEquals(emptyList<String>() to listOf("Kids" to listOf("Alpha World Report")), local())
    }

    @Test
    fun aPlaylistAndAPositionReachTheCloudAndComeBackOnAFreshStartADeletedPlaylistLeavesIt() {
        val activity = AppStart.launch().get()
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@nextv.test", "ada-pass")
        fun screen() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment
        // The picker's last entry, then the download screen with a forced refresh: the new playlist is linked to the account.
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.Playlists, SnackbarAction.None)
        // Returns null while the picker is absent, so the wait below can poll it safely.
        fun picker() = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<PlaylistsFragment>().singleOrNull()
        waitFor(10) { (picker()?.binding?.gridView?.childCount ?: 0) > 0 }
        // The grid's last entry leads to the credentials screen.
        picker()!!.binding!!.gridView.children.last().performClick()
        waitFor(10) { screen() is CredentialsFragment }
        val credentials = screen() as CredentialsFragment
        // The login result is set straight on the setup view model, in place of typing credentials
        // into the form.
        credentials.setupViewModelLazy.value.request = runBlocking { playlists.login(Credentials("alpha", "alpha-pass"), Server("127.0.0.1", port, URLProtocol.HTTP)) }
        credentials.setupViewModelLazy.value.name = "Alpha"
        // Loading(true) forces a refresh, and that refresh downloads the playlist and links it to
        // the account.
        NavigationHelper.navigate(credentials.findNavController(), FragmentActions.Loading(true), SnackbarAction)
        // The full download can be slow, so the wait is up to 90 seconds, for both the Home screen
        // and the playlist in the cloud.
        waitFor(90) { screen() is HomeFragment && document()?.playlists?.isNotEmpty() == true }
        assertEquals(listOf("1" to "Alpha"), document()!!.playlists.map { it.id to it.name })

        // A movie played to 1:30 and left.
        val movie = 10_000_201L
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodPlayer(Category.CategoryKey.Movies, movie, false), SnackbarAction)
        waitFor(10) { (screen() as? VodPlayerFragment)?.player?.exoPlayer?.currentMediaItem != null }
        val player = screen() as VodPlayerFragment
        // 90_000 ms is the 1:30 that the pending entry below must report.
        player.player!!.exoPlayer.seekTo(90_000)
        // Back is pressed only once the view model reports 90 seconds and the controls are hidden,
        // so the position saved on leaving is 90 s.
        waitFor(10) { player.viewModel.handlers.position.value == 90.seconds && player.viewModel.controlsVisibility.value == ControlsVisibility.Gone }
        activity.press(KeyEvent.KEYCODE_BACK)
        waitFor(30) { document()!!.pending.any { it.contentId == movie } }
        assertEquals(90_000L, document()!!.pending.single { it.contentId == movie }.positionInMilliseconds)

        // A fresh install (no local database) signed in to the same account: the playlist comes back with its account,
        // the position where the player keeps it; once the playlist's movies are downloaded, the movie is among those being watched.
        val database: RealmDatabase = Injector.di.direct.instance()
        // Closes the app first so that the Realm file can be deleted, which leaves no local
        // database at the next start.
        AppStart.close()
        Realm.deleteRealm(database.configuration)
        RuntimeEnvironment.getApplication().onCreate()
        AppStart.launch()
        // Asks the container again on every call, because the database instance from before the
        // restart is gone.
        fun kept() = Injector.di.direct.instance<RealmDatabase>().realm.where(RealmMovieUserData::class.java).equalTo("id", movie).findFirst()
        waitFor(30) { kept() != null }
        // The restored position comes back in the playback's duration field, as 90_000 ms.
        assertEquals(90_000L, kept()!!.playback!!.duration)
        val alpha = playlists.getAll().single()
        // The restored playlist keeps its name, user, password and server host and port from
        // before the restart.
        assertEquals(listOf("Alpha", "alpha", "alpha-pass", "127.0.0.1:$port"), alpha.run { listOf(name, config.user.userName, password, "${config.server.host}:${config.server.port}") })
        val movies: MovieResolver = Injector.di.direct.instance()
        // The movies are downloaded and imported by hand, so the pending list can be checked
        // against them.
        runBlocking { movies.source.importFile(movies.source.download(alpha, alpha.account), alpha) }
        assertEquals(true, movie in runBlocking { movies.getPendingMovies(PageRange.DEFAULT) }.map { it.id })

        // Deleted as its settings screen deletes it: its worker stops at its hidden input key (not the one launchTask writes);
        // given the id under the name it reads, it takes the playlist out of the cloud.
        assertEquals(CategoryType.Extended, alpha.type)
        runBlocking { playlists.deleteProfile(1, true) }
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // The deletion runs as unique work named after the playlist id, here 1.
        waitFor(10) { work.getWorkInfosForUniqueWork("upload_delete_playlist_1").get().any { it.state.isFinished } }
        // Exactly one work ran under that name, and it ended FAILED.
        assertEquals(WorkInfo.State.FAILED, work.getWorkInfosForUniqueWork("upload_delete_playlist_1").get().single().state)
        // The input key is decrypted at run time from two hidden strings.
        val key = StringDecryptor.decrypt("ScKit-d66781d187ffeb43b5aae24c7c829ca3", "ScKit-de44105e5d3b97ce")
        // The worker is queued again with the playlist id "1" under that key.
        work.enqueue(OneTimeWorkRequest.Builder(DeletePlaylistWorker::class.java).setInputData(workDataOf(key to "1")).build())
        waitFor(10) { document()!!.playlists.isEmpty() }
        // Once the playlist leaves the cloud list, its id is recorded among the deleted playlists.
        assertEquals(listOf("1"), document()!!.deletedPlaylists)
    }
}
