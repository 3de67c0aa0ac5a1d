package com.cydarex.apks

import ah.CategoryRepository
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import c7.CredentialsFragment
import com.cydarex.apks.AppStart.key
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
import com.smartplay.nextv.R
import d7.ChannelWithEpg
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import injection.Injector
import io.ktor.http.URLProtocol
import iptv.IptvServer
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
import q7.ContentRow
import state.AppState
import w7.HomeMenuSection
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.AccountInfo
import yg.CategoryEntity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class LiveTvTabTest {
    private val server = IptvServer()
    private val port by lazy { server.start() }

    @After
    fun stop() {
        AppStart.close()
        server.stop()
    }

    private fun LegacyActivity.home() = navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment

    private fun LegacyActivity.liveTab() =
        home().childFragmentManager.findFragmentById(R.id.fragmentContainer) as HomeLiveTvFragment

    private fun texts(views: Sequence<View>, id: Int) = views.map { it.findViewById<TextView>(id).text.toString() }.toList()
    private fun HomeLiveTvFragment.groups() = texts(binding!!.groupsView.children, R.id.name)
    private fun HomeLiveTvFragment.rows() = rowsAdapter.unmodifiableList<ContentRow>().map { it.title }
    private fun HomeLiveTvFragment.row(index: Int) =
        rowsAdapter.unmodifiableList<ContentRow>()[index].items.map { (it as ChannelWithEpg).track.title }
    private fun HomeLiveTvFragment.cards() = texts(binding!!.gridView.children, R.id.name)
    private fun HomeLiveTvFragment.hero() = texts(binding!!.heroHeader.heroList.children, R.id.textView)

    private fun stage(id: Long, user: String) = AppStart.stageLive(id, user, port)

    /** Down from Home reaches Live TV; Enter opens it, and the focus goes into it. */
    private fun LegacyActivity.openLiveTab(): HomeLiveTvFragment {
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_ENTER)
        return liveTab()
    }

    /** Starts the program with the stand-in's first playlist current, and opens the live tab on its rows. */
    private fun openWithAlpha(): Pair<LegacyActivity, HomeLiveTvFragment> {
        val activity = AppStart.launch().get()
        val appState: AppState by Injector.di.instance()
        appState.selectedItem.value = stage(1, "alpha")
        val live = activity.openLiveTab()
        waitFor(10) { live.rows().size == 3 }
        return activity to live
    }

    @Test
    fun theLiveTabShowsTheAddedPlaylistsGroupsAndChannels() {
        val activity = AppStart.launch().get()
        val live = activity.openLiveTab()
        assertEquals(HomeMenuSection.LiveTv, activity.home().getViewModel().state.value.selectedMenu)
        waitFor(10) { live.groups() == listOf("Home") }
        assertTrue(live.binding!!.groupsView.hasFocus())

        // Left on the groups reaches the side menu again, whose playlist entry adds the IPTV stand-in's playlist.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(activity.home().getViewModel().state.value.isSideBarFocused.value)
        repeat(3) { activity.press(KeyEvent.KEYCODE_DPAD_UP) }
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.idle(1_000)
        activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<PlaylistsFragment>().single()
            .binding!!.gridView.children.last().performClick()
        AppStart.idle(1_000)
        val credentials = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as CredentialsFragment
        val playlists: CategoryRepository by Injector.di.instance()
        credentials.setupViewModelLazy.value.request = runBlocking {
            playlists.login(Credentials("alpha", "alpha-pass"), Server("127.0.0.1", port, URLProtocol.HTTP))
        }
        credentials.setupViewModelLazy.value.name = "Alpha"
        NavigationHelper.navigate(credentials.findNavController(), FragmentActions.Loading(false), SnackbarAction)
        waitFor(90) { activity.navHostFragment.childFragmentManager.primaryNavigationFragment is HomeFragment }

        // Back home, the live tab shows the new playlist: its groups, and on Home a row of channels per group.
        val tab = activity.liveTab()
        waitFor(10) { tab.groups().size == 4 && tab.rows().size == 3 }
        assertEquals(listOf("Home", "Recently added", "Alpha News", "Alpha Sports"), tab.groups())
        assertEquals(listOf("Recently added", "Alpha News", "Alpha Sports"), tab.rows())
        assertEquals(listOf("Alpha Sports Arena", "Alpha World Report", "Alpha News 24"), tab.row(0))

        // Right moves into the first row; the hero follows the focused channel.
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        waitFor(10) { tab.hero().isNotEmpty() }
        assertEquals(listOf("Alpha Sports Arena", "Recently added"), tab.hero().take(2))

        // Down on the groups moves to a group, whose channels fill the grid; Enter opens a channel.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(10) { tab.cards().size == 2 }
        assertEquals(listOf("Alpha News 24", "Alpha World Report"), tab.cards())
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.key(KeyEvent.KEYCODE_ENTER)
        val channel = activity.navHostFragment.childFragmentManager.primaryNavigationFragment!!
        assertEquals(10_000_101L, channel.requireArguments().getLong(FragmentActions.OpenChannel.CHANNEL_ID))
    }

    @Test
    fun theHomeSectionShowsRowsAndAGroupShowsAGridOfColumns() {
        val (activity, live) = openWithAlpha()
        val binding = live.binding!!
        assertEquals(listOf(true, false), listOf(binding.rowsView.isVisible, binding.gridView.isVisible))
        assertEquals(0, live.gridAdapter.size())
        // The first row shows its first channel's card.
        assertTrue(AppStart.inWindow(((binding.rowsView.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0)))

        // A group shows its channels side by side in the grid's columns, and no rows.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(10) { live.cards().size == 3 }
        assertEquals(listOf(false, true), listOf(binding.rowsView.isVisible, binding.gridView.isVisible))
        assertEquals(0, live.rowsAdapter.size())
        val cards = binding.gridView.children.toList()
        assertEquals(1, cards.map { it.top }.distinct().size)
        assertTrue(cards.zipWithNext().all { (a, b) -> a.right <= b.left })

        // Back on Home again: the rows come back.
        activity.key(KeyEvent.KEYCODE_DPAD_UP)
        waitFor(10) { live.rows().size == 3 }
        assertEquals(listOf(true, false), listOf(binding.rowsView.isVisible, binding.gridView.isVisible))
    }

    @Test
    fun backGoesToTheFirstCardAndLeftHandsTheFocusBackToTheMenu() {
        val (activity, live) = openWithAlpha()
        val binding = live.binding!!
        val menu = activity.home().getViewModel().state

        // Rows: Back on a lower row goes to the first row; Left on a row's first card goes to the groups.
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(1, binding.rowsView.selectedPosition)
        activity.key(KeyEvent.KEYCODE_BACK)
        assertEquals(0, binding.rowsView.selectedPosition)
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(binding.rowsView.hasFocus())
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(binding.groupsView.hasFocus())

        // Grid: Back past the first card goes to it; Left on the first column goes to the groups.
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(10) { live.cards().size == 3 }
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(1, binding.gridView.selectedPosition)
        activity.key(KeyEvent.KEYCODE_BACK)
        assertEquals(0, binding.gridView.selectedPosition)
        assertTrue(binding.gridView.hasFocus())
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(binding.groupsView.hasFocus())

        // Left on the groups opens the side menu, which then takes the keys; Right gives them back.
        activity.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(menu.value.isSideBarFocused.value)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(HomeMenuSection.Catchup, menu.value.selectedMenuTmp)
        assertEquals(1, binding.groupsView.selectedPosition)
        activity.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(false, menu.value.isSideBarFocused.value)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(2, binding.groupsView.selectedPosition)
    }

    @Test
    fun switchingThePlaylistReloadsTheTab() {
        val (activity, live) = openWithAlpha()
        val appState: AppState by Injector.di.instance()
        // A new playlist in the list reloads the tab as well, from Home.
        val bravo = stage(2, "bravo")
        AppStart.idle(1_000)
        waitFor(10) { live.rows().size == 3 }
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(10) { live.cards() == listOf("Alpha News 24", "Alpha World Report") }

        // The new playlist's groups replace the old ones, and the tab starts again on Home.
        appState.selectedItem.value = bravo
        waitFor(10) { live.groups().contains("Bravo Kids") && live.rows().size == 3 }
        assertEquals(listOf("Home", "Recently added", "Bravo Kids", "Bravo Music"), live.groups())
        assertEquals(listOf("Recently added", "Bravo Kids", "Bravo Music"), live.rows())
        assertEquals(listOf("Bravo Hits FM", "Bravo Cartoons"), live.row(0))
        assertEquals(0, live.gridAdapter.size())
        assertEquals(0, live.binding!!.groupsView.selectedPosition)
    }
}
