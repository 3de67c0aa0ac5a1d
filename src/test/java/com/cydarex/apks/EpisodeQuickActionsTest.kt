/*
 * Tests the quick-actions dialog that a long press on an episode in series 10_000_301's details
 * page opens. openActions navigates, waits for two episodes, long-presses the first and waits for
 * at least three rows. press() runs an action's code on the IO dispatcher. The first test checks
 * the labels, the intent to another app (which carries the episode's URL from DataStore) and D-pad
 * focus onto Play, which opens the player. The second writes a playback onto the episode, so
 * "Remove from history" appears, then runs it and checks that the progress is cleared and the row
 * is gone.
 */
package com.cydarex.apks

import android.view.View
import android.widget.TextView
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import com.cydarex.apks.scenes.vod_details.fragments.EpisodeQuickActionsFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import datetime.Timestamp
import dh.DataStore
import fr.selleren.domain.entities.MediaEpisode
import injection.Injector
import media.Playback
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import quickactions.QuickAction
import quickactions.QuickActionsTitle
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.Category
import java.time.Instant
import kotlin.time.Duration.Companion.minutes

/** J10: an episode's quick actions, from a long press on it in its series' details page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class EpisodeQuickActionsTest : StandInTest() {
    private val episodeId = 10_003_011L

    @Before
    fun stage() = select(1, "alpha")

    /**
     * DataStore is resolved when this is called, through a delegate on a local.
     */
    private fun store(): DataStore { val store: DataStore by Injector.di.instance(); return store }

    private fun top() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment

    /** Opens the series' details and long-presses its first episode. */
    private fun openActions(): EpisodeQuickActionsFragment {
        NavigationHelper.navigate(activity.navHostFragment.navController, FragmentActions.VodDetails(Category.CategoryKey.Series, 10_000_301L), SnackbarAction)
        // The long press waits until the details page lists both episodes, so that child 0 is the
        // episode under test.
        AppStart.waitFor(20) { (top() as? VodDetailsFragment)?.binding?.episodes?.childCount == 2 }
        (top() as VodDetailsFragment).binding!!.episodes.getChildAt(0).performLongClick()
        fun actions() = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<EpisodeQuickActionsFragment>().firstOrNull()
        // Three rows are the title and the two actions that every episode gets.
        AppStart.waitFor(20) { (actions()?.rows?.size() ?: 0) >= 3 }
        return actions()!!
    }

    /**
     * The title row gives its title; any other row is cast to QuickAction, so a row of another
     * type would throw ClassCastException.
     */
    private fun EpisodeQuickActionsFragment.labels() = rows.unmodifiableList<Any>().map {
        (it as? QuickActionsTitle)?.title ?: (it as QuickAction).label
    }

    /** Runs the action labelled [label], as Enter on its row does. */
    private fun EpisodeQuickActionsFragment.press(label: String) {
        // first throws NoSuchElementException when no action carries the label.
        val action = rows.unmodifiableList<Any>().filterIsInstance<QuickAction>().first { it.label == label }
        // The action's code runs on the IO dispatcher, off the test thread, and the wait that
        // follows gives it time to finish.
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) { action.action() }
        AppStart.waitFor(3) { false }
    }

    @Test
    fun anEpisodesQuickActionsPlayItOrOfferAnotherApp() {
        val actions = openActions()
        assertEquals(listOf("Harbour Lights", "Play", "Open in another app"), actions.labels())
        assertEquals("Harbour Lights - S01E01 - Low Tide", actions.binding!!.episodeTitle.text.toString())
        // Its actions show under the episode.
        val grid = actions.binding!!.actionsGrid
        // All three rows must lie inside the window.
        assertEquals(List(3) { true }, List(3) { AppStart.inWindow(grid.getChildAt(it)) })

        // The stream goes to another app by an intent (its action and type are hidden strings).
        actions.press("Open in another app")
        // The intent that the action started must carry as its data the URL that DataStore gives
        // for the episode.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(runBlocking { store().get(MediaEpisode::class.java, episodeId)!!.getUrl() }, intent.data.toString())

        // Down leaves the dialog's empty list for its actions, on Play; Enter on it opens the player.
        val window = actions.dialog!!.window!!.decorView
        // Focus starts on the dialog's empty list; searching down from it lands on the first
        // action, Play.
        window.findFocus()!!.focusSearch(View.FOCUS_DOWN)!!.requestFocus(View.FOCUS_DOWN)
        AppStart.idle(500)
        assertEquals("Play", (window.findFocus() as TextView).text.toString())
        window.findFocus()!!.performClick()
        AppStart.waitFor(10) { top() is VodPlayerFragment }
        assertEquals(true, top() is VodPlayerFragment)
    }

    @Test
    fun aWatchedEpisodeCanBeRemovedFromTheHistory() {
        val store: DataStore by Injector.di.instance()
        val actionsBefore = openActions()
        // The first dialog is dismissed, so the next one is built after the playback is stored.
        actionsBefore.dismiss()
        val episode = store.get(MediaEpisode::class.java, episodeId)!!
        // A copy of the episode with a fresh Playback is stored, which gives the episode a history
        // entry.
        store.put(MediaEpisode::class.java, episodeId, episode.copy(playback = Playback(1, 0.5, Timestamp(Instant.now()), 20.minutes, null, null)))
        AppStart.waitFor(2) { false }

        val actions = openActions()
        // The fourth label appears only once the dialog has read the stored playback.
        AppStart.waitFor(5) { actions.labels().size == 4 }
        assertEquals(listOf("Harbour Lights", "Play", "Open in another app", "Remove from history"), actions.labels())
        actions.press("Remove from history")
        // Once removed, the list shrinks back to three rows.
        AppStart.waitFor(5) { actions.labels().size == 3 }
        // The stored episode no longer reports any watch progress.
        assertEquals(null, store.get(MediaEpisode::class.java, episodeId)!!.watchProgress)
        assertEquals(listOf("Harbour Lights", "Play", "Open in another app"), actions.labels())
    }
}
