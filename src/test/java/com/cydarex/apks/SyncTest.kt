package com.cydarex.apks

import dh.DataStore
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
import org.junit.After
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
    private var port = 0

    @Before
    fun startServer() {
        port = server.start()
    }

    @After
    fun stop() {
        AppStart.close()
        server.stop()
    }

    private fun playlist(id: Long, user: String, password: String) = CategoryEntity(
        id, user, account = AccountInfo(
            User(user, password, true, 0L, 1, 0, ""),
            Server("127.0.0.1", port, URLProtocol.HTTP),
        ),
    )

    /** Runs the main looper (WorkManager's delays) and lets the workers' threads run, until [done]. */
    private fun waitFor(seconds: Int, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            AppStart.idle(100)
            Thread.sleep(100)
        }
    }

    @Test
    fun theFirstDownloadOfAPlaylistFillsTheStore() {
        AppStart.launch()
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val scheduler: JobScheduler by Injector.di.instance()
        val store: DataStore by Injector.di.instance()
        val alpha = playlist(1, "alpha", "alpha-pass")
        val bravo = playlist(2, "bravo", "bravo-pass")
        playlists.update(alpha)
        playlists.update(bravo)

        // Playlists are added one at a time: the first download reads the playlist being set up.
        val range = ch.PageRange.DEFAULT
        scheduler.dispatchEvent(JobRequestKind.InitialSync(alpha), false)
        waitFor(90) { store.inRange(Series::class.java, 10_000_000L..19_999_999L, range).isNotEmpty() }
        scheduler.dispatchEvent(JobRequestKind.InitialSync(bravo), false)
        waitFor(90) { store.inRange(Series::class.java, 20_000_000L..29_999_999L, range).isNotEmpty() }

        val channels = store.inRange(MediaTrack::class.java, 10_000_000L..19_999_999L, range)
        assertEquals(listOf("Alpha News 24", "Alpha World Report", "Alpha Sports Arena"), channels.map { it.title })
        assertEquals(3, store.inRange(TrackItem::class.java, 10_000_000L..19_999_999L, range).size)
        assertEquals(listOf("Harbour Lights"), store.inRange(Series::class.java, 10_000_000L..19_999_999L, range).map { it.name })
        // Each playlist's content lies in its own id range: playlist 2 starts at 20,000,000.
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
        playlists.update(alpha)

        scheduler.dispatchEvent(JobRequestKind.DownloadEpg(alpha), false)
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

        scheduler.dispatchEvent(JobRequestKind.ScheduledRefresh(alpha), false)
        val workManager = WorkManager.getInstance(activity)
        fun scheduled() = workManager.getWorkInfosForUniqueWork("category_sync_1").get()
            .singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        waitFor(10) { scheduled() != null }
        assertEquals(true, scheduled()?.periodicityInfo != null)

        // The periodic run waits for hours; the same worker runs here at once.
        workManager.enqueue(OneTimeWorkRequest.Builder(SyncWorker::class.java).setInputData(workDataOf(TASK_META_KEY to 1L)).build())
        val app = activity.application as NexTvApplication
        waitFor(120) { app.syncSignal.value != null }

        assertEquals(listOf("Alpha News", "Alpha Sports"), categories.findCategories(Category.CategoryKey.Live, alpha).map { it.name })
        assertEquals(3, store.inRange(MediaTrack::class.java, 10_000_000L..19_999_999L, ch.PageRange.DEFAULT).size)
        assertEquals(true, database.realm.where(RealmEpg::class.java).equalTo("categoryId", 1L).count() > 0)
    }
}
