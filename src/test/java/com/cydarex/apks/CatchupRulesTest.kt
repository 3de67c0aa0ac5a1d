/*
 * Tests three catch-up rules: which days a channel's replay window opens, which channels the
 * catch-up tab lists, and what a click on a programme card does. The first test imports channels
 * and the guide from a local IPTV server and reads CatchupViewModel.items. The second writes
 * MediaTrack rows straight into the DataStore and calls ReplayableChannelsViewModel.loadChannels.
 * The third binds Channel values to ChannelCardPresenter and clicks its view. No activity is
 * launched, so only the server is stopped afterwards.
 */
package com.cydarex.apks

import android.widget.FrameLayout
import cards.ChannelCardPresenter
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.catchup.CatchupViewModel
import com.cydarex.apks.scenes.catchup.ReplayableChannelsViewModel
import com.smartplay.nextv.R
import dh.DataStore
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import injection.Injector
import io.ktor.http.URLProtocol
import iptv.IptvServer
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import models.Channel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import yg.AccountInfo
import yg.Category
import yg.CategoryEntity

@RunWith(RobolectricTestRunner::class)
class CatchupRulesTest {
    private val server = IptvServer()

    @After
    fun stop() = server.stop()

    /**
     * Only id, explicit, name, tvgId, the archive flag and its days vary. By default a track has
     * an archive of 3 days and is not explicit.
     */
    private fun track(id: Long, name: String, tvgId: String?, archive: Boolean = true, days: Long = 3, explicit: Boolean = false) =
        MediaTrack(id, null, explicit, null, 0L, name, 0L, null, tvgId, null, archive, days)

    /**
     * The opt-in covers getCompleted on the Deferred below.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theCatchupWindowHoldsTodayAndTheArchiveDaysBeforeIt() {
        val account = AccountInfo(User("alpha", "alpha-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", server.start(), URLProtocol.HTTP))
        val playlist = CategoryEntity(1, "alpha", account = account)
        val channels: ChannelResolver by Injector.di.instance()
        val epg: EpgResolver by Injector.di.instance()
        val playlists: ah.CategoryRepository by Injector.di.instance()
        // The playlist is saved before the channels and the guide are imported into it.
        playlists.update(playlist)
        val model = CatchupViewModel()
        model.channel.value = runBlocking {
            channels.source.importFile(channels.source.download(playlist, account), playlist)
            epg.source.importFile(epg.source.download(playlist, account), playlist)
            channels.findChannel(10_000_101L, false)
        }
        // The guide reads the store on the main thread, which the test thread runs.
        val days = CoroutineScope(Dispatchers.Default).async { model.items.first().keys }
        waitFor(10) { days.isCompleted }
        // Truncating an Instant to days gives midnight UTC, which the expected days use.
        val today = Instant.now().truncatedTo(ChronoUnit.DAYS)
        fun day(offset: Long) = today.plus(Duration.ofDays(offset))
        // 3 days of archive: today and the two days before are open; the third day back and tomorrow are not.
        assertEquals(listOf(day(-2), day(-1), day(0)), days.getCompleted().filter { it.available }.map { it.day })
        assertEquals(listOf(day(-3), day(1)), days.getCompleted().filterNot { it.available }.map { it.day })
    }

    @Test
    fun theTabListsEachChannelWithArchiveOnceByTvgIdAndName() {
        val store: DataStore by Injector.di.instance()
        // Expected trace: 2 repeats news.tv, 3 matches News HD by name, 4 has no tvg id but stays,
        // 5 has no archive, 6 has zero days and 7 is explicit. The first entry's name is the one
        // kept.
        listOf(
            track(1, "News HD", "news.tv"),
            track(2, "Another news", "news.tv"),
            track(3, " news-hd ", ""),
            track(4, "Sport", null),
            track(5, "Music", "music.tv", archive = false),
            track(6, "Music 2", "music2.tv", days = 0),
            track(7, "Late", "late.tv", explicit = true),
        ).forEach { store.put(MediaTrack::class.java, it.id, it, setOf(77L)) }
        // All seven tracks were put under category 77, which this Live category reads.
        val cards = runBlocking { ReplayableChannelsViewModel().loadChannels(Category(77, "Mixed", Category.CategoryKey.Live)) }
        assertEquals(listOf("News HD", "Sport"), cards.map { it.track.title })
    }

    @Test
    fun aProgrammeNotBegunShowsAMessageAndAPastOneIsPlayed() {
        val played = mutableListOf<Channel>()
        // The callback records each channel the presenter plays.
        val presenter = ChannelCardPresenter { played += it }
        val holder = presenter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()))
        val now = Instant.now()
        val future = Channel("Later", null, now.plusSeconds(3_600), now.plusSeconds(7_200))
        presenter.onBindViewHolder(holder, future)
        holder.view.performClick()
        // A programme that starts in an hour only shows the future toast; played stays empty until
        // the past one is clicked.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.epg_is_future), ShadowToast.getTextOfLatestToast())
        val past = Channel("Earlier", null, now.minusSeconds(7_200), now.minusSeconds(3_600))
        presenter.onBindViewHolder(holder, past)
        holder.view.performClick()
        assertEquals(listOf(past), played)
    }
}
