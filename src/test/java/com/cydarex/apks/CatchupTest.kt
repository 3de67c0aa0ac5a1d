package com.cydarex.apks

import ah.CategoryRepository
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.catchup.CatchupFragment
import com.cydarex.apks.scenes.catchup.ReplayableChannelsFragment
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.smartplay.nextv.R
import fr.selleren.domain.entities.LiveContext
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import injection.Injector
import io.ktor.http.URLProtocol
import iptv.IptvServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import state.AppState
import yg.AccountInfo
import yg.Category
import yg.CategoryEntity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class CatchupTest {
    private val server = IptvServer()
    private val port by lazy { server.start() }

    @After
    fun stop() {
        AppStart.close()
        server.stop()
    }

    /** A key as the remote sends it; a key that no view takes moves the focus, as the window does. */
    private fun LegacyActivity.key(keyCode: Int) {
        if (!dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            val direction = if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) View.FOCUS_DOWN else null
            if (direction != null) window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        }
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        AppStart.idle(400)
    }

    private fun LegacyActivity.screen() = navHostFragment.childFragmentManager.primaryNavigationFragment
    private fun texts(views: Sequence<View>, id: Int) = views.map { it.findViewById<TextView>(id).text.toString() }.toList()

    /** Stores the stand-in's first playlist with its live categories, channels and programme guide, as the sync does. */
    private fun stageAlpha(): CategoryEntity {
        val account = AccountInfo(User("alpha", "alpha-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", port, URLProtocol.HTTP))
        val playlist = CategoryEntity(1, "alpha", account = account)
        val playlists: CategoryRepository by Injector.di.instance()
        val categories: CategoriesResolver by Injector.di.instance()
        val channels: ChannelResolver by Injector.di.instance()
        val epg: EpgResolver by Injector.di.instance()
        playlists.update(playlist)
        runBlocking {
            categories.source.store(playlist, categories.source.fetch(false, account))
            channels.source.importFile(channels.source.download(playlist, account), playlist)
            epg.source.importFile(epg.source.download(playlist, account), playlist)
        }
        return playlist
    }

    @Test
    fun theCatchupTabListsTheChannelsWithArchiveAndAPastProgrammeGoesToThePlayer() {
        val activity = AppStart.launch().get()
        // The side menu's "EPG / Replay" section, two below Home, opens the catch-up tab.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_ENTER)
        val home = activity.screen() as HomeFragment
        val tab = home.childFragmentManager.findFragmentById(R.id.fragmentContainer) as ReplayableChannelsFragment
        val binding = tab.binding!!

        // The tab follows the current playlist: the stand-in's first one, with its guide.
        val appState: AppState by Injector.di.instance()
        appState.selectedItem.value = stageAlpha()
        waitFor(10) { texts(binding.profilesGrid.children, R.id.name).size == 2 }
        assertEquals(listOf("Alpha News", "Alpha Sports"), texts(binding.profilesGrid.children, R.id.name))
        // Of a category's channels, only those that the server keeps an archive of.
        waitFor(10) { binding.cardsGrid.childCount == 1 }
        assertEquals(listOf("Alpha News 24"), texts(binding.cardsGrid.children, R.id.name))
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(10) { texts(binding.cardsGrid.children, R.id.name) == listOf("Alpha Sports Arena") }

        // A channel opens its catch-up: the days of its window (7 days, of which the guide has yesterday and today).
        binding.cardsGrid.getChildAt(0).performClick()
        AppStart.idle(1_000)
        val catchup = activity.screen() as CatchupFragment
        val days = catchup.binding!!.daysGrid
        waitFor(10) { days.childCount == 7 }
        assertEquals(7, days.childCount)

        // Yesterday's programmes, a row per time of day; a past one goes to the player with the replay item.
        repeat(5) { activity.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        val rows = catchup.binding!!.cardsGrid
        fun cards() = rows.children.flatMap { (it.findViewById<View>(R.id.gridView) as ViewGroup).children }.toList()
        waitFor(10) { cards().isNotEmpty() }
        val day = CoroutineScope(Dispatchers.Default).async { catchup.viewModel.cards.first() }
        waitFor(10) { day.isCompleted }
        assertEquals(setOf("Arena Classics", "Arena Live Football", "Arena Highlights"), day.getCompleted().flatMap { it.programs }.map { it.title }.toSet())
        // Right goes to the programmes: the focused card stands out, and its name reads on it.
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        val focused = rows.findFocus()!!
        val contrast = ColorUtils.calculateContrast(focused.findViewById<TextView>(R.id.name).currentTextColor, (focused.background.current as ColorDrawable).color)
        assertTrue("contrast $contrast", contrast >= 4.5)
        val first = cards().first()
        first.performClick()
        AppStart.idle(1_000)
        assertTrue(activity.screen() is VodPlayerFragment)
        val player = activity.screen()!!
        val entry = player.findNavController().previousBackStackEntry!!
        // The replay item, of the type the player reads (the player reads it under another hidden key).
        val replay = entry.savedStateHandle.get<LiveContext>("ScKit-ad84fcf3e65eab5163286a61b775df41")!!
        assertEquals(first.findViewById<TextView>(R.id.name).text, replay.creator.title)
        assertEquals(10_000_103L to "Alpha Sports Arena", replay.id to replay.label)
        assertEquals(Category.CategoryKey.Live.name, player.requireArguments().get("ScKit-8201b5b6cc08bfc8ecc6c3195c0e80aa").toString())
    }
}
