package com.cydarex.apks

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.tabs.Action
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainViewModel
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
import com.cydarex.apks.scenes.live_tv.fragments.LiveTvFragment
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import com.cydarex.apks.quick_actions.VodQuickActionsFragment
import w7.HomeMenuSection
import com.smartplay.nextv.R
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import dh.DataStore
import gh.JobScheduler
import gh.JobScheduler.JobRequestKind
import injection.Injector
import io.ktor.http.URLProtocol
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import state.AppState
import yg.AccountInfo
import yg.CategoryEntity
import java.util.UUID

/** J04: the home tab's rows of the current playlist, its hero, and the way back to the side menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class HomeTabTest : StandInTest() {
    /** The stand-in's playlist [user] with its categories, as the setup screens store them. */
    private fun playlist(id: Long, user: String): CategoryEntity {
        val playlists: ah.CategoryRepository by Injector.di.instance()
        val categories: CategoriesResolver by Injector.di.instance()
        val playlist = CategoryEntity(id, user, account = AccountInfo(User(user, "$user-pass", true, 0L, 1, 0, ""), Server("127.0.0.1", port, URLProtocol.HTTP)))
        playlists.update(playlist)
        runBlocking { categories.source.store(playlist, categories.source.fetch(true, playlist.account!!)) }
        return playlist
    }

    /** The playlist's channels, movies and series, as its download imports them. */
    private fun imported(playlist: CategoryEntity): CategoryEntity = playlist.also {
        val channels: ChannelResolver by Injector.di.instance()
        val movies: MovieResolver by Injector.di.instance()
        val series: SeriesResolver by Injector.di.instance()
        runBlocking {
            for (source in listOf(channels.source, movies.source, series.source)) source.importFile(source.download(it, it.account), it)
        }
    }

    private fun home() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment

    private fun main() = home().childFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    private fun rows() = ViewModelProvider(main())[MainViewModel::class.java].state.value.map { it.title }

    private fun focused(): View? = activity.window.decorView.findFocus()

    private fun hero() = main().binding!!.contentLayout

    /** Selects [playlist], and waits until the home tab shows its rows. */
    private fun select(playlist: CategoryEntity, firstCategory: String) {
        val appState: AppState by Injector.di.instance()
        appState.selectedItem.value = playlist
        val grid = main().binding!!.verticalGrid
        waitFor(20) { firstCategory in rows() && grid.adapter?.itemCount == rows().size && grid.childCount > 0 }
    }

    /**
     * A key press as the device handles it: the app gets it first, and a direction key that the app
     * leaves moves the focus.
     */
    private fun move(keyCode: Int) {
        val direction = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            else -> View.FOCUS_RIGHT
        }
        if (!activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) focused()?.focusSearch(direction)?.requestFocus(direction)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    /** Lets the rows take their items (they wait half a second) and the focus land. */
    private fun settle() = waitFor(1) { false }

    @Test
    fun theHomeTabShowsThePlaylistsRowsAndTheHeroFollowsTheFocus() {
        // Both playlists' first downloads run through the app's scheduler; TMDB's trending movies
        // are those of the playlists.
        val scheduler: JobScheduler by Injector.di.instance()
        val app = activity.application as NexTvApplication
        val bravo = playlist(2, "bravo")
        scheduler.dispatchEvent(JobRequestKind.InitialSync(bravo), false)
        waitFor(30) { app.stateFlow.value != null }
        app.stateFlow.value = null
        val alpha = playlist(1, "alpha")
        scheduler.dispatchEvent(JobRequestKind.InitialSync(alpha), false)
        waitFor(30) { app.stateFlow.value != null }
        select(alpha, "Alpha Series")
        assertEquals(
            listOf(null, "Recently added · Movies", "Trending · Movies", "Alpha Cinema", "Alpha Documentaries", "Alpha Series"),
            rows(),
        )

        // Enter on Home closes the side menu and gives the first row the focus: the actions.
        activity.press(KeyEvent.KEYCODE_ENTER)
        fun focusedCard() = focused()?.findViewById<TextView>(R.id.title)?.text.toString()
        waitFor(30) { focusedCard() == "Go to live TV" }
        assertEquals("Go to live TV", focusedCard())
        // The focused card stands out, and its title reads on it.
        assertTrue(ColorUtils.calculateContrast(focused()!!.findViewById<TextView>(R.id.title).currentTextColor, (focused()!!.background.current as ColorDrawable).color) >= 4.5)

        // Down moves into the movies added last; the hero follows once the focus settles.
        move(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(1, main().binding!!.verticalGrid.selectedPosition)
        waitFor(10) { hero().title.text.isNotEmpty() }
        assertEquals("Rivers of Ice", hero().title.text.toString())
        assertEquals("Glaciers filmed over ten years.", hero().description.text.toString())
        assertEquals(1, hero().tags.adapter?.itemCount)

        move(KeyEvent.KEYCODE_DPAD_RIGHT)
        waitFor(10) { hero().title.text.toString() != "Rivers of Ice" }
        assertEquals("Midnight Orchard", hero().title.text.toString())
    }

    @Test
    fun backReturnsToTheFirstRowAndLeftAtTheFirstCardOpensTheSideMenu() {
        select(imported(playlist(1, "alpha")), "Alpha Series")
        activity.press(KeyEvent.KEYCODE_ENTER)
        // The keys below need the focus on the first card, which the rows take once they are filled.
        waitFor(10) { focused()?.findViewById<TextView>(R.id.title)?.text?.toString() == "Go to live TV" }
        val grid = main().binding!!.verticalGrid
        move(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(5) { grid.selectedPosition == 1 }
        move(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(1, grid.selectedPosition)

        // Back goes to the first row, and only there on to the home shell (which stays open).
        activity.press(KeyEvent.KEYCODE_BACK)
        assertEquals(0, grid.selectedPosition)
        assertFalse(home().backPressState.value)
        assertTrue(grid.hasFocus())

        // Left moves along the row; at the first card it opens the side menu, Right closes it again.
        val state = home().viewModel.state
        move(KeyEvent.KEYCODE_DPAD_DOWN)
        move(KeyEvent.KEYCODE_DPAD_LEFT)
        assertFalse(state.value.isSideBarFocused.value)
        assertEquals(0, main().cardRowHolder?.binding?.rowGrid?.selectedPosition)
        move(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(state.value.isSideBarFocused.value)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        settle()
        assertFalse(state.value.isSideBarFocused.value)
        assertTrue(grid.hasFocus())
    }

    @Test
    fun switchingThePlaylistReloadsTheRows() {
        val alpha = imported(playlist(1, "alpha"))
        val bravo = imported(playlist(2, "bravo"))
        select(alpha, "Alpha Series")
        select(bravo, "Bravo Family Films")
        assertEquals(listOf(null, "Recently added · Movies", "Trending · Movies", "Bravo Family Films", "Bravo Cartoon Series"), rows())
    }

    @Test
    fun aWatchedChannelBringsTheResumeCardAndTheRecentlyWatchedRow() {
        val alpha = imported(playlist(1, "alpha"))
        select(alpha, "Alpha Series")
        fun actions() = runBlocking { ViewModelProvider(main())[MainViewModel::class.java].state.value.first().items.first() }
        assertEquals(listOf(Action.GoToLive), actions())

        val store: DataStore by Injector.di.instance()
        store.markWatched(10_000_102L)
        (activity.application as NexTvApplication).syncSignal.value = UUID.randomUUID()
        waitFor(10) { "Recently watched · Live TV" in rows() }
        assertEquals(listOf(Action.ResumeLatest, Action.GoToLive), actions())
    }

    /** Enter on each kind of card opens what it stands for; a long press on a title, its quick actions. */
    @Test
    fun eachKindOfCardOpensWhatItStandsFor() {
        // TMDB's trending movies are those of alpha and bravo, its trending series those of all three playlists.
        val alpha = imported(playlist(1, "alpha")).also { imported(playlist(2, "bravo")); imported(playlist(3, "charlie")) }
        val store: DataStore by Injector.di.instance()
        store.markWatched(10_000_102L)
        store.markWatched(10_000_301L)
        select(alpha, "Alpha Series")
        fun screen() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment
        fun card(row: String?, title: String?): View {
            val grid = main().binding!!.verticalGrid
            waitFor(10) { row in rows() }
            grid.selectedPosition = rows().indexOf(row)
            fun find(view: View): View? = when {
                view is TextView && view.id == R.id.title && (title == null || view.text == title) -> view.parent as View
                view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            waitFor(10) { grid.findViewHolderForAdapterPosition(rows().indexOf(row))?.itemView?.let(::find) != null }
            return find(grid.findViewHolderForAdapterPosition(rows().indexOf(row))!!.itemView)!!
        }
        fun played(): Long? {
            waitFor(10) { screen() is LiveTvFragment }
            return (screen() as LiveTvFragment).viewModel.selectedChannel.value?.id.also { activity.navHostFragment.navController.popBackStack(); settle() }
        }
        fun details(): String {
            waitFor(20) { (screen() as? VodDetailsFragment)?.binding?.title?.text?.isNotEmpty() == true }
            return (screen() as VodDetailsFragment).binding!!.title.text.toString().also { activity.navHostFragment.navController.popBackStack(); settle() }
        }

        // 1. The actions, by keys: Enter on Home focuses the first card, the channel watched last; Enter opens it.
        activity.press(KeyEvent.KEYCODE_ENTER)
        waitFor(30) { focused()?.findViewById<TextView>(R.id.title)?.text == "Resume latest channel" }
        activity.press(KeyEvent.KEYCODE_ENTER)
        assertEquals(10_000_102L, played())
        // 2. A channel.
        card("Recently watched · Live TV", "Alpha World Report").performClick()
        assertEquals(10_000_102L, played())
        // 3. A trending movie: its details, and its quick actions.
        val trending = card("Trending · Movies", null)
        val title = trending.findViewById<TextView>(R.id.title)!!.text.toString()
        trending.performClick()
        assertEquals(title, details())
        card("Trending · Movies", title).performLongClick()
        waitFor(10) { activity.navHostFragment.childFragmentManager.fragments.any { it is VodQuickActionsFragment } }
        assertTrue(activity.navHostFragment.childFragmentManager.fragments.any { it is VodQuickActionsFragment })
        activity.navHostFragment.navController.popBackStack()
        settle()
        // 4. A series being watched.
        card("Continue watching · Series", "Harbour Lights").performClick()
        assertEquals("Harbour Lights", details())
        // 5. A trending series shows its title, the most popular first.
        assertEquals("Harbour Lights", card("Trending · Series", null).findViewById<TextView>(R.id.title)!!.text.toString())
        // 1. The other action: the Live TV section.
        card(null, "Go to live TV").performClick()
        settle()
        assertEquals(HomeMenuSection.LiveTv, home().viewModel.state.value.selectedMenu)
        assertTrue(home().childFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeLiveTvFragment)
    }
}
