package com.cydarex.apks

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.search.SearchFragment
import com.cydarex.apks.scenes.search.SearchViewModel
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.smartplay.nextv.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import q7.ResultGroup
import ah.Actor
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.VodItem

/** J16: the side menu's Search finds movies and series, channels and actors by part of their names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class SearchTest : StandInTest() {
    @Before
    fun stage() {
        stagePlaylist(2, "bravo", port)
        select(1, "alpha")
    }

    private fun names(groups: List<ResultGroup>) = groups.map { group ->
        group.title to group.items.map {
            when (it) {
                is VodItem -> it.name
                is MediaTrack -> it.title
                else -> (it as Actor).name
            }
        }
    }

    /** The results of [queries] typed one after the other, once the debounce and the searches are over. */
    private fun search(vararg queries: String, tv: Boolean = false, seen: MutableList<List<ResultGroup>> = mutableListOf()): List<ResultGroup> {
        val model = SearchViewModel()
        val watch = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) { model.results.collect { seen += it } }
        for (query in queries) model.onQuery(query, tv)
        Thread.sleep(1_500)
        AppStart.waitFor(10) { !model.loading.value }
        watch.cancel()
        return model.results.value
    }

    @Test
    fun theSideMenusSearchFindsTitlesChannelsAndActorsByPartOfTheirNames() {
        // Up from Home is Search; Enter opens it.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        activity.press(KeyEvent.KEYCODE_ENTER)
        val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        val search = home.childFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        val keyboard = search.binding!!.keyboard
        fun type(key: String) = (0 until keyboard.childCount).map { keyboard.getChildAt(it).findViewById<TextView>(R.id.key) }
            .first { it.text == key }.performClick()
        type("a")
        type("r")
        AppStart.waitFor(30) { search.binding!!.results.adapter!!.itemCount == 3 && !search.viewModel.loading.value }
        assertEquals("ar", search.binding!!.query.text.toString())
        assertEquals(
            listOf(
                "VOD" to listOf("Midnight Orchard", "Harbour Lights"),
                "Channels" to listOf("Alpha Sports Arena"),
                "Actors" to listOf("Mara Lindqvist", "Harald Vinter"),
            ),
            names(search.viewModel.results.value),
        )
        assertEquals(3, search.binding!!.results.adapter!!.itemCount)
        // Each group's first result shows beside the keyboard.
        val results = search.binding!!.results
        assertEquals(List(3) { true }, List(3) { AppStart.inWindow(((results.getChildAt(it) as? ViewGroup)?.getChildAt(1) as? ViewGroup)?.getChildAt(0)) })

        // A query that matches nothing leaves no group.
        type("q")
        AppStart.waitFor(10) { search.viewModel.results.value.isEmpty() && !search.viewModel.loading.value }
        assertEquals(emptyList<ResultGroup>(), search.viewModel.results.value)
    }

    @Test
    fun theSearchKeepsToTheCurrentPlaylistTvSearchesChannelsOnlyAndOnlyTheLastQueryRuns() {
        // Bravo's movie is not found while alpha is the current playlist.
        assertEquals(emptyList<ResultGroup>(), search("kites"))
        // Case and accents aside; with tv only the channels are searched.
        assertEquals(listOf("Channels" to listOf("Alpha News 24", "Alpha World Report", "Alpha Sports Arena")), names(search("ALPHA", tv = true)))
        // A query typed within 300 ms of the one before replaces it: only the last one is searched.
        val seen = mutableListOf<List<ResultGroup>>()
        assertEquals(listOf("VOD" to listOf("Harbour Lights")), names(search("orchard", "harbour", seen = seen)).take(1))
        assertEquals(false, seen.flatten().flatMap { it.items }.any { (it as? VodItem)?.name == "Midnight Orchard" })
    }
}
