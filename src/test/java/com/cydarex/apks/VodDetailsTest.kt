/*
 * Tests the movie and series details page, and the long-press menu on a card, on a TV-sized
 * screen. It builds on StandInTest, so the local IPTV and TMDB servers run and playlist 1,
 * "alpha", is staged and selected before each test. The card helper enters the home tab's content
 * with Enter and searches its views for a title; tests then click or long-click that card, or open
 * a series directly by id. Assertions read both the fragment's view binding and the rows of its
 * view model's pager, waiting with AppStart.waitFor while content arrives.
 */
package com.cydarex.apks

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import com.cydarex.apks.scenes.vod_details.DetailsKey
import com.cydarex.apks.scenes.vod_details.DetailsRow
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import com.cydarex.apks.quick_actions.VodQuickActionsFragment
import com.smartplay.nextv.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.Category

/** J08: the details page of a movie and of a series, with TMDB's extras. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class VodDetailsTest : StandInTest() {
    @Before
    fun stage() = select(1, "alpha")

    /**
     * as? gives null while another screen is on top, so the waits can poll it.
     */
    private fun details() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as? VodDetailsFragment

    private fun labels(grid: androidx.recyclerview.widget.RecyclerView) =
        (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() }

    /**
     * Throws if the page or its pager is not ready yet, so call it only after a wait.
     */
    private fun rows() = details()!!.viewModel.pager.value!!.rows

    /** The home tab's card of [title], once its row shows it; the keys' way there is HomeTabTest's. */
    private fun card(title: String): View {
        // Looked up at each try: the Enter may reopen the home content as a new fragment.
        fun main() = (activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment)
            .childFragmentManager.fragments.filterIsInstance<MainFragment>().singleOrNull()
        // A depth-first search for a TextView with id R.id.title whose text equals title. It then
        // walks up the parents to the first focusable view, which is the card. first() throws if
        // no ancestor is focusable.
        fun find(view: View): View? = when {
            view is TextView && view.id == R.id.title && view.text == title -> generateSequence(view as View) { it.parent as? View }.first { it.isFocusable }
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Enter moves from the side menu into the home content.
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.waitFor(30) { main()?.view?.let(::find) != null }
        // Searched again rather than reusing the view found during the wait, because main() is
        // looked up anew each time.
        return main()?.view?.let(::find)!!
    }

    @Test
    fun aMovieCardOfTheHomeTabOpensItsDetailsWithTmdbsExtras() {
        // Enter on the card.
        card("Midnight Orchard").performClick()
        // Waits for the cast row, which arrives with TMDB's data after the page opens.
        AppStart.waitFor(20) { details()?.viewModel?.pager?.value?.rows?.any { it is DetailsRow.Cast } == true }

        val binding = details()!!.binding!!
        assertEquals("Midnight Orchard", binding.title.text.toString())
        assertEquals("Two sisters run an orchard that only blooms at night.", binding.description.text.toString())
        assertEquals("ALPHA · ALPHA CINEMA", binding.tags.text.toString())
        // The cast from TMDB; TMDB's similar and recommended titles that the playlist has.
        assertEquals(listOf("Inès Morel", "Mara Lindqvist"), rows().filterIsInstance<DetailsRow.Cast>().single().actors.map { it.name })
        assertEquals(listOf("The Lighthouse Keeper"), rows().filterIsInstance<DetailsRow.Vods.Similar>().single().items.map { it.name })
        assertEquals(listOf("The Lighthouse Keeper"), rows().filterIsInstance<DetailsRow.Vods.Related>().single().items.map { it.name })
        // The rating comes first, then the favourites and play buttons.
        assertEquals(listOf("6.8", "Favourites", "Play"), labels(binding.buttons))
        // The cast row shows its names.
        AppStart.waitFor(5) { binding.rows.childCount > 0 }
        // In row 0, the second child holds the cast list, and its first entry must lie inside the
        // window.
        assertEquals(true, AppStart.inWindow(((binding.rows.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0)))
    }

    @Test
    fun backLeavesTheDetailsPage() {
        card("Midnight Orchard").performClick()
        AppStart.waitFor(10) { details()?.binding != null }
        activity.press(KeyEvent.KEYCODE_BACK)
        // Back returns straight to the home screen.
        assertEquals(true, activity.navHostFragment.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }

    @Test
    fun aSeriesShowsItsSeasonsAndTheEpisodesOfTheChosenOne() {
        // Id 10,000,301 lies in playlist 1's range. The series page is opened by navigation,
        // without a card.
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodDetails(Category.CategoryKey.Series, 10_000_301L), SnackbarAction)
        // The episodes come from the IPTV server's series info.
        AppStart.waitFor(20) { details()?.binding?.episodes?.childCount == 2 }
        val binding = details()!!.binding!!
        assertEquals("Harbour Lights", binding.title.text.toString())
        assertEquals("ALPHA · ALPHA SERIES", binding.tags.text.toString())
        assertEquals(listOf("Season 1", "Season 2"), labels(binding.seasons))
        assertEquals(listOf("S1 E1 Harbour Lights - S01E01 - Low Tide", "S1 E2 Harbour Lights - S01E02 - Fog"), labels(binding.episodes))
        assertEquals(listOf("Play S1 E1 Harbour Lights - S01E01 - Low Tide", "Episodes", "Favourites"), labels(binding.buttons))

        // Choosing the second season replaces the list with that season's single episode.
        binding.seasons.getChildAt(1).performClick()
        AppStart.waitFor(5) { binding.episodes.childCount == 1 }
        assertEquals(listOf("S2 E1 Harbour Lights - S02E01 - New Moorings"), labels(binding.episodes))
    }

    @Test
    fun aLongPressOnACardListsTheTitlesOtherSources() {
        // A second playlist on the same account has the same titles.
        stagePlaylist(3, "alpha", port, "alpha again")
        card("Midnight Orchard").performLongClick()
        fun actions() = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<VodQuickActionsFragment>().firstOrNull()
        fun list() = actions()?.binding?.grid?.let { grid -> (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() } }
        // Five lines: a heading, then a playlist name and a title line for each of the two
        // sources.
        AppStart.waitFor(20) { list()?.size == 5 }
        assertEquals(listOf("Other sources", "alpha again", "Midnight Orchard · Alpha Cinema", "alpha", "Midnight Orchard · Alpha Cinema"), list())
        assertEquals("Midnight Orchard", actions()!!.binding!!.title.text.toString())
    }
}
