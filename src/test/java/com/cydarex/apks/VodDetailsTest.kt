package com.cydarex.apks

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainViewModel
import androidx.lifecycle.ViewModelProvider
import com.cydarex.apks.scenes.vod_details.DetailsKey
import com.cydarex.apks.scenes.vod_details.DetailsRow
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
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

    private fun details() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as? VodDetailsFragment

    private fun labels(grid: androidx.recyclerview.widget.RecyclerView) =
        (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() }

    private fun rows() = details()!!.viewModel.pager.value!!.rows

    @Test
    fun aMovieCardOfTheHomeTabOpensItsDetailsWithTmdbsExtras() {
        val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        // The home tab's rows: the actions, the movies added lately, ..., the series.
        val main = home.childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        fun homeRows() = ViewModelProvider(main)[MainViewModel::class.java].state.value
        AppStart.waitFor(30) { homeRows().any { it.title == "Alpha Series" } && main.binding!!.verticalGrid.adapter?.itemCount == homeRows().size }
        activity.press(KeyEvent.KEYCODE_ENTER)
        fun focused() = activity.window.decorView.findFocus()?.findViewById<TextView>(R.id.title)?.text?.toString()
        AppStart.waitFor(20) { focused() == "Go to live TV" }
        // Down into the movies added lately, Right to the second, Enter on it. A key that the rows
        // take before their cards are laid out moves nothing, and is pressed again.
        for ((key, card) in listOf(KeyEvent.KEYCODE_DPAD_DOWN to "Rivers of Ice", KeyEvent.KEYCODE_DPAD_RIGHT to "Midnight Orchard")) {
            val direction = if (key == KeyEvent.KEYCODE_DPAD_DOWN) View.FOCUS_DOWN else View.FOCUS_RIGHT
            repeat(3) {
                if (focused() == card) return@repeat
                if (!activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))) activity.window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
                AppStart.waitFor(3) { focused() == card }
            }
        }
        assertEquals("Midnight Orchard", focused())
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        AppStart.waitFor(20) { details()?.viewModel?.pager?.value?.rows?.any { it is DetailsRow.Cast } == true }

        val binding = details()!!.binding!!
        assertEquals("Midnight Orchard", binding.title.text.toString())
        assertEquals("Two sisters run an orchard that only blooms at night.", binding.description.text.toString())
        assertEquals("ALPHA · ALPHA CINEMA", binding.tags.text.toString())
        // The cast from TMDB; TMDB's similar and recommended titles that the playlist has.
        assertEquals(listOf("Inès Morel", "Mara Lindqvist"), rows().filterIsInstance<DetailsRow.Cast>().single().actors.map { it.name })
        assertEquals(listOf("The Lighthouse Keeper"), rows().filterIsInstance<DetailsRow.Vods.Similar>().single().items.map { it.name })
        assertEquals(listOf("The Lighthouse Keeper"), rows().filterIsInstance<DetailsRow.Vods.Related>().single().items.map { it.name })
        assertEquals(listOf("6.8", "Favourites", "Play"), labels(binding.buttons))
    }

    @Test
    fun aSeriesShowsItsSeasonsAndTheEpisodesOfTheChosenOne() {
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodDetails(Category.CategoryKey.Series, 10_000_301L), SnackbarAction)
        // The episodes come from the IPTV server's series info.
        AppStart.waitFor(20) { details()?.binding?.episodes?.childCount == 2 }
        val binding = details()!!.binding!!
        assertEquals("Harbour Lights", binding.title.text.toString())
        assertEquals("ALPHA · ALPHA SERIES", binding.tags.text.toString())
        assertEquals(listOf("Season 1", "Season 2"), labels(binding.seasons))
        assertEquals(listOf("S1 E1 Harbour Lights - S01E01 - Low Tide", "S1 E2 Harbour Lights - S01E02 - Fog"), labels(binding.episodes))
        assertEquals(listOf("Play S1 E1 Harbour Lights - S01E01 - Low Tide", "Episodes", "Favourites"), labels(binding.buttons))

        binding.seasons.getChildAt(1).performClick()
        AppStart.waitFor(5) { binding.episodes.childCount == 1 }
        assertEquals(listOf("S2 E1 Harbour Lights - S02E01 - New Moorings"), labels(binding.episodes))
    }
}
