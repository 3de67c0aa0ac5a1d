package com.cydarex.apks

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.cydarex.apks.AppStart.key
import com.cydarex.apks.AppStart.openAlphaNews
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.live_tv.fragments.EpgDetailsFragment
import com.cydarex.apks.scenes.live_tv.fragments.EpgFragment
import com.cydarex.apks.scenes.catchup.CatchupFragment
import com.cydarex.apks.scenes.catchup.EpgQuickActionsFragment
import com.cydarex.apks.scenes.catchup.ReplayableChannelsFragment
import com.cydarex.apks.scenes.tabs.HomeFragment
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.lifecycleScope
import formatting.DateFormats
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.Channel
import org.robolectric.shadows.ShadowToast
import com.cydarex.apks.scenes.live_tv.fragments.LiveTvFragment
import android.widget.TextView
import androidx.core.view.children
import java.util.TimeZone
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.HorizontalNavFragment
import com.cydarex.apks.scenes.live_tv.top_frame.channels_grid.ChannelsGridFragment
import d7.ChannelWithEpg
import d7.ViewState
import gh.AppPreferences
import gh.PreferenceKey
import com.smartplay.nextv.R
import dh.DataStore
import fr.selleren.data.realm.entities.RealmEpg
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.ChannelResolver
import gh.JobScheduler
import gh.JobScheduler.JobRequestKind
import injection.Injector
import iptv.IptvServer
import java.time.LocalTime
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import realmdb.RealmDatabase
import state.AppState
import yg.CategoryEntity
import com.cydarex.apks.scenes.live_tv.top_frame.actions.ActionsFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class LiveTvTest {
    private val server = IptvServer()
    private val port by lazy { server.start() }

    @After
    fun stop() {
        AppStart.close()
        server.stop()
    }

    /** The playlist with its live categories, channels and programme guide, from the IPTV stand-in. */
    private fun stageAlpha(): CategoryEntity {
        val playlist = AppStart.stageLive(1, "alpha", port)
        val scheduler: JobScheduler by Injector.di.instance()
        val database: RealmDatabase by Injector.di.instance()
        scheduler.dispatchEvent(JobRequestKind.DownloadEpg(playlist), false)
        waitFor(60) { database.realm.where(RealmEpg::class.java).equalTo("categoryId", 1L).count() > 0 }
        return playlist
    }

    /** From the start: the live tab, the group Alpha News, Enter on its first channel. */
    private fun openAlphaNews(): Pair<LegacyActivity, LiveTvFragment> {
        val activity = AppStart.launch().get()
        val appState: AppState by Injector.di.instance()
        appState.selectedItem.value = stageAlpha()
        val live = activity.openAlphaNews()
        waitFor(10) { live.playerManager?.exoPlayer?.currentMediaItem != null && live.binding!!.titleText.text.isNotEmpty() }
        return activity to live
    }

    private fun LiveTvFragment.uri() = playerManager!!.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()

    private fun LiveTvFragment.title() = binding!!.titleText.text.toString()

    @Test
    fun aChannelOfTheLiveTabPlaysAndUpDownZapThroughItsGroup() {
        val (activity, live) = openAlphaNews()
        val store: DataStore by Injector.di.instance()
        fun url(id: Long) = runBlocking { store.get(MediaTrack::class.java, id)!!.getUrl() }
        assertEquals("Alpha News 24", live.title())
        assertEquals(url(10_000_101L), live.uri())
        // The stream address holds hidden parts, so ExoPlayer can't open it: the error dialog follows.
        waitFor(10) { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)

        // Down plays the next channel of the group, with its programme on now; the guide repeats the same day.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(5) { live.uri() == url(10_000_102L) }
        assertEquals("Alpha World Report", live.title())
        assertEquals(url(10_000_102L), live.uri())
        val programme = if (LocalTime.now(ZoneOffset.UTC).hour < 12) "World Report Replay" else "World Report Live"
        assertEquals(programme, live.binding!!.epgText.text.toString())
    }

    @Test
    fun zappingWrapsAroundTheGroupAndRecordsTheWatchedChannels() {
        val (activity, live) = openAlphaNews()
        val channels: ChannelResolver by Injector.di.instance()
        // Past the last channel comes the first, before the first the last.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(5) { live.title() == "Alpha World Report" }
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(5) { live.title() == "Alpha News 24" }
        assertEquals("Alpha News 24", live.title())
        activity.key(KeyEvent.KEYCODE_DPAD_UP)
        waitFor(5) { live.title() == "Alpha World Report" }
        assertEquals("Alpha World Report", live.title())
        assertEquals(1, live.viewModel.selectedIndex.value)

        // Each channel played goes into the watch history.
        fun watched() = runBlocking { channels.findRecentlyWatched(ch.PageRange(0L, 100L)) }.map { it.id }.toSet()
        waitFor(5) { watched() == setOf(10_000_101L, 10_000_102L) }
        assertEquals(setOf(10_000_101L, 10_000_102L), watched())
    }

    @Test
    fun theNavigationBarsCategoryRowChangesTheChannelsAndItsLastChannelIsRestored() {
        val (activity, live) = openAlphaNews()
        val preferences: AppPreferences by Injector.di.instance()
        fun nav() = live.childFragmentManager.findFragmentById(R.id.navigationContainer) as HorizontalNavFragment?
        fun channels() = nav()!!.channelAdapter.unmodifiableList<ChannelWithEpg>().map { it.track.title }

        // Enter shows the navigation bar on the channels of the group played.
        activity.key(KeyEvent.KEYCODE_ENTER)
        waitFor(5) { nav()?.binding?.channelGrid?.hasFocus() == true && channels().size == 2 }
        assertEquals(listOf("Alpha News 24", "Alpha World Report"), channels())

        // Up reaches the category row; a category kept in focus fills the channel row with its channels.
        if (!nav()!!.binding!!.categoryGrid.hasFocus()) activity.key(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(true, nav()!!.binding!!.categoryGrid.hasFocus())
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        waitFor(5) { channels() == listOf("Alpha Sports Arena") }
        assertEquals(listOf("Alpha Sports Arena"), channels())
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        waitFor(5) { channels().size == 2 }

        // Enter on a channel plays it and closes the bar; the bar opens again on that channel.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.key(KeyEvent.KEYCODE_ENTER)
        waitFor(5) { nav() == null && live.title() == "Alpha World Report" }
        assertEquals("Alpha World Report", live.title())
        assertEquals(1, preferences.lastChannelPosition)
        // With the live setting on, the row shows the names formatted.
        preferences.liveTvPreferences.formatNames = true
        activity.key(KeyEvent.KEYCODE_ENTER)
        waitFor(5) { channels() == listOf("ALPHA NEWS 24", "ALPHA WORLD REPORT") }
        assertEquals(listOf("ALPHA NEWS 24", "ALPHA WORLD REPORT"), channels())
        assertEquals(1, nav()!!.binding!!.channelGrid.selectedPosition)
    }

    @Test
    fun theGuideKeyShowsTheChannelsGridWhereACategoryListsItsChannels() {
        val (activity, live) = openAlphaNews()
        val preferences: AppPreferences by Injector.di.instance()
        fun grid() = live.childFragmentManager.findFragmentById(R.id.channelsGridContainer) as ChannelsGridFragment?
        fun channels() = grid()!!.channelAdapter.unmodifiableList<ChannelWithEpg>().map { it.track.title }
        fun programmes() = grid()!!.programAdapter.unmodifiableList<Any>().filterIsInstance<Channel>().map { it.title }.toSet()

        // The guide key shows the grid on the channels played, with the focused channel's programmes.
        activity.key(KeyEvent.KEYCODE_GUIDE)
        waitFor(5) { grid()?.binding?.rvChannels?.hasFocus() == true && channels().size == 2 && programmes().isNotEmpty() }
        assertEquals(listOf("Alpha News 24", "Alpha World Report"), channels())
        assertEquals(setOf("Alpha Night Desk", "Alpha Morning", "Alpha Midday", "Alpha Evening News"), programmes())
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        // Down focuses the next channel: its programmes, the one on now activated.
        val onNow = if (LocalTime.now(ZoneOffset.UTC).hour < 12) "World Report Replay" else "World Report Live"
        fun activated() = grid()!!.binding!!.rvPrograms.children.filter { it.isActivated }.map { it.findViewById<TextView>(R.id.name).text.toString() }.toList()
        waitFor(5) { programmes() == setOf("World Report Replay", "World Report Live") && activated().isNotEmpty() }
        assertEquals(setOf("World Report Replay", "World Report Live"), programmes())
        assertEquals(listOf(onNow), activated())

        // Left goes to the categories (recently added, Alpha News, Alpha Sports); another one lists its channels.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(true, grid()!!.binding!!.rvCategories.hasFocus())
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(5) { channels() == listOf("Alpha Sports Arena") }
        assertEquals(listOf("Alpha Sports Arena"), channels())
        assertEquals(10_000_002L, preferences.lastCategory)

        // Back closes the grid.
        activity.key(KeyEvent.KEYCODE_BACK)
        waitFor(5) { grid() == null }
        assertEquals(ViewState.None, live.viewModel.sectionType.value)
    }

    @Test
    fun theGuideOfAChannelListsItsProgrammesDayByDay() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val (activity, _) = openAlphaNews()
            NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.EpgArgs(10_000_101L), SnackbarAction)
            AppStart.idle(1_000)
            val epg = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<EpgFragment>().single()
            fun titles() = epg.binding!!.channelGrid.children.map { it.findViewById<TextView>(R.id.title).text.toString() }.toList()
            waitFor(10) { titles().size == 4 }
            assertEquals("Alpha News 24", epg.binding!!.toolbar.title)
            // Today's programmes from midnight on, in order; Right shows the next day's, Left goes back.
            assertEquals(listOf("Alpha Night Desk", "Alpha Morning", "Alpha Midday", "Alpha Evening News"), titles())
            fun press(keyCode: Int) = epg.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode)).also { AppStart.idle(500) }
            press(KeyEvent.KEYCODE_DPAD_RIGHT)
            press(KeyEvent.KEYCODE_DPAD_RIGHT)
            waitFor(5) { titles().isEmpty() }
            assertEquals(emptyList<String>(), titles())
            press(KeyEvent.KEYCODE_DPAD_LEFT)
            waitFor(5) { titles().size == 4 }
            assertEquals("Alpha Night Desk", titles().first())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun infoOpensThePlayedChannelsGuideAndALongPressACatchupProgrammesOtherSources() {
        val playlists: ah.CategoryRepository by Injector.di.instance()
        playlists.update(AppStart.stageLive(2, "alpha", port).copy(name = "alpha 2"))
        val (activity, _) = openAlphaNews()
        val nav = activity.navHostFragment.navController
        fun <T> shown(type: Class<T>) = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance(type).lastOrNull()
        // Info on the player: the guide of the channel played.
        activity.key(KeyEvent.KEYCODE_INFO)
        waitFor(10) { shown(EpgFragment::class.java)?.binding?.toolbar?.title == "Alpha News 24" }
        assertEquals("Alpha News 24", shown(EpgFragment::class.java)!!.binding!!.toolbar.title)
        nav.popBackStack()

        // Back to the live tab, Left to the menu, its EPG / Replay section: the catch-up of Alpha News 24.
        activity.key(KeyEvent.KEYCODE_BACK)
        repeat(2) { activity.key(KeyEvent.KEYCODE_DPAD_LEFT) }
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_ENTER)
        val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        val tab = home.childFragmentManager.findFragmentById(R.id.fragmentContainer) as ReplayableChannelsFragment
        waitFor(10) { tab.binding!!.cardsGrid.childCount == 1 }
        tab.binding!!.cardsGrid.getChildAt(0).performClick()
        AppStart.idle(1_000)
        val catchup = shown(CatchupFragment::class.java)!!
        repeat(3) { activity.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        fun cards() = catchup.binding!!.cardsGrid.children.flatMap { (it.findViewById<View>(R.id.gridView) as ViewGroup).children }.toList()
        waitFor(10) { cards().isNotEmpty() }
        // A long press on a programme: its title and other sources, the same channel in the other playlist (the
        // window's reference is a hidden instant, read as the epoch, so it holds every programme).
        val title = cards().first().findViewById<TextView>(R.id.name).text.toString()
        cards().first().performLongClick()
        AppStart.idle(1_000)
        val actions = shown(EpgQuickActionsFragment::class.java)!!
        fun rows() = actions.binding?.actionsList?.children?.map { (it as TextView).text.toString() }?.toList()
        waitFor(10) { rows()?.isNotEmpty() == true && actions.binding!!.programTitle.text.isNotEmpty() }
        assertEquals(listOf("alpha 2 · Alpha News"), rows())
        assertEquals(title, actions.binding!!.programTitle.text.toString())
        // Enter on it: against that epoch every programme reads as future, so the toast shows and nothing opens.
        actions.binding!!.actionsList.getChildAt(0).performClick()
        waitFor(10) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.epg_is_future), ShadowToast.getTextOfLatestToast())
        assertEquals(catchup, activity.navHostFragment.childFragmentManager.primaryNavigationFragment)
    }

    @Test
    fun startingOnTheLiveTabOpensTheChannelWatchedLast() {
        val channels: ChannelResolver by Injector.di.instance()
        val preferences: AppPreferences by Injector.di.instance()
        AppStart.stageLive(1, "alpha", port)
        runBlocking { channels.addToWatched(10_000_102L) }
        preferences.store.put(String::class.java, PreferenceKey.TAB_KIND, AppPreferences.TabKind.Live.name)
        val activity = AppStart.launch().get()
        fun live() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as? LiveTvFragment
        waitFor(10) { live()?.binding?.titleText?.text?.toString() == "Alpha World Report" }
        assertEquals("Alpha World Report", live()!!.title())
    }

    /** The guide of Alpha News 24, then the details of its first programme. */
    private fun openDetails(activity: LegacyActivity): EpgDetailsFragment {
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.EpgArgs(10_000_101L), SnackbarAction)
        AppStart.idle(1_000)
        val epg = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<EpgFragment>().single()
        waitFor(10) { epg.binding!!.channelGrid.childCount > 0 }
        epg.binding!!.channelGrid.getChildAt(0).performClick()
        AppStart.idle(1_000)
        return activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<EpgDetailsFragment>().single()
    }

    @Test
    fun aProgrammeOfTheGuideOpensItsDetailsAndAFutureOneOnlyToasts() {
        val (activity, _) = openAlphaNews()
        val nav = activity.navHostFragment.navController
        val details = openDetails(activity)
        assertEquals(FragmentActions.EpgDetails.route, nav.currentDestination!!.route)
        // The EPG leaves the channel and programme under hidden keys that the details read under other
        // hidden keys: under the stand-in nothing arrives, so no title and no replay button.
        assertEquals("", details.binding!!.titleText.text.toString())
        assertEquals(View.GONE, details.binding!!.infoButton.visibility)
        // A programme is compared with a hidden instant, read as the epoch: each counts as future.
        details.channel = Channel("Alpha Morning", null, Instant.now().minusSeconds(7_200), Instant.now().minusSeconds(3_600))
        details.lifecycleScope.launch(Dispatchers.IO) { details.startReplay(10_000_101L) }
        waitFor(10) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.epg_is_future), ShadowToast.getTextOfLatestToast())
        assertEquals(FragmentActions.EpgDetails.route, nav.currentDestination!!.route)
    }

    @Test
    fun aProgrammeCanBeReplayedOnceItHasBegunOnAKnownChannel() {
        val media = MediaTrack(1, null, false, null, 0, "Alpha", 0, null, null, null, false, 0)
        fun programme(startsIn: Long) = Channel("P", null, Instant.now().plusSeconds(startsIn), Instant.now().plusSeconds(startsIn + 3_600))
        assertEquals(true, DateFormats.canReplay(media, programme(-60)))
        assertEquals(false, DateFormats.canReplay(media, programme(60)))
        assertEquals(false, DateFormats.canReplay(null, programme(-60)))
        assertEquals(false, DateFormats.canReplay(media, null))
    }

    @Test
    fun theTopFrameShowsTheChannelInTheOtherPlaylistAndPlaysIt() {
        val playlists: ah.CategoryRepository by Injector.di.instance()
        playlists.update(AppStart.stageLive(2, "alpha", port).copy(name = "alpha 2"))
        val (activity, live) = openAlphaNews()
        fun frame() = live.childFragmentManager.findFragmentById(R.id.topFrameContainer) as ActionsFragment?
        fun rows() = frame()?.binding?.captionsList?.children?.map { (it as TextView).text.toString() }?.toList()
        // Enter shows the navigation bar; Up past its category row opens the top frame: the channel in each
        // playlist that lists it, under the playlist's name.
        activity.key(KeyEvent.KEYCODE_ENTER)
        repeat(2) { if (frame() == null) activity.key(KeyEvent.KEYCODE_DPAD_UP) }
        waitFor(10) { rows()?.size == 4 }
        assertEquals(listOf("alpha 2", "Alpha News 24 · Alpha News", "alpha", "Alpha News 24 · Alpha News"), rows())
        // Enter on the other playlist's one plays it and closes the frame.
        activity.key(KeyEvent.KEYCODE_ENTER)
        waitFor(10) { frame() == null && live.viewModel.selectedChannel.value?.id == 20_000_101L }
        assertEquals(20_000_101L, live.viewModel.selectedChannel.value?.id)
    }

    @Test
    fun theReplayOfAProgrammeInLiveTvBuildsItsAddressAndRefusesAPositionPastTheCutoff() {
        val (activity, live) = openAlphaNews()
        val details = openDetails(activity)
        // The replay button's work (its channel and programme come under hidden keys, so they are given here):
        // the address is built after a fresh login; the cutoff is a hidden instant, read as the epoch, so the
        // programme is refused with a toast.
        val programme = Channel("Alpha Morning", null, Instant.now().minusSeconds(7_200), Instant.now().minusSeconds(3_600))
        details.lifecycleScope.launch(Dispatchers.IO) { details.loadReplay(10_000_101L, programme, lazy { live.viewModel }) }
        waitFor(10) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.replay_not_available), ShadowToast.getTextOfLatestToast())

        // The address: the playlist's server, user and password, the stream id within the playlist, its start
        // in the server's zone (a hidden template here) and its length in minutes; path and names are hidden.
        val replays: ah.ReplayResolver by Injector.di.instance()
        val url = io.ktor.http.Url(runBlocking { replays.replayUrl(10_000_101L, programme) })
        assertEquals("127.0.0.1:$port", "${url.host}:${url.port}")
        assertEquals(listOf("alpha", "alpha-pass", "101", "60"), url.parameters.entries().map { it.value.single() }.filterIndexed { i, _ -> i != 3 })
    }
}
