/*
 * Checks how the app starts under Robolectric. Each test launches through AppStart and reaches the
 * HomeFragment through the nav host. Tests drive it with key presses or by writing to objects
 * taken from the Kodein container: AppPreferences, AppState, CategoryRepository and
 * RouteViewModel. Time passes through AppStart.idle, so several assertions depend on how long a
 * test waits before checking. close shuts the app down after every test.
 */
package com.cydarex.apks

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.cydarex.apks.scenes.tabs.HomeFragment
import gh.AppPreferences
import injection.Injector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.cydarex.apks.AppStart.press
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import ah.CategoryRepository
import java.util.UUID
import state.AppState
import v6.RouteViewModel
import w7.HomeMenuSection
import yg.CategoryEntity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun close() = AppStart.close()

    /**
     * An unchecked cast: it throws if the primary navigation fragment is not the home screen.
     */
    private fun LegacyActivity.home(): HomeFragment =
        navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment


    @Test
    fun startLandsOnTheHomeShellWithItsSideMenu() {
        val activity = AppStart.launch().get()
        val home = activity.home()
        val binding = home.binding!!
        assertEquals("Search", binding.menuSearch.textView.text.toString())
        // No playlist yet: the playlist entry offers to add one.
        assertEquals("Add a playlist", binding.menuPlaylist.textView.text.toString())
        // Home is the committed menu at start.
        assertEquals(HomeMenuSection.Home, home.getViewModel().state.value.selectedMenu)
    }

    @Test
    fun upDownMoveTheSelectionAndEnterCommitsIt() {
        val activity = AppStart.launch().get()
        val state = activity.home().getViewModel().state
        // Down, down, up ends one step below Home, on LiveTv. That is only the tentative
        // selection: the committed one stays Home until Enter.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(HomeMenuSection.LiveTv, state.value.selectedMenuTmp)
        assertEquals(HomeMenuSection.Home, state.value.selectedMenu)
        assertTrue(activity.home().binding!!.menuLiveTv.isMenuFocused)
        activity.press(KeyEvent.KEYCODE_ENTER)
        assertEquals(HomeMenuSection.LiveTv, state.value.selectedMenu)
        // Committing the selection takes focus away from the side bar.
        assertFalse(state.value.isSideBarFocused.value)
    }

    @Test
    fun backFollowsTheExitMode() {
        val controller = AppStart.launch()
        val activity = controller.get()
        activity.press(KeyEvent.KEYCODE_BACK) // leaves the side menu
        activity.press(KeyEvent.KEYCODE_BACK) // double-click mode: only raises the back state
        assertFalse(activity.isFinishing)

        val preferences: AppPreferences by Injector.di.instance()
        // The new mode applies from the next Back, which then finishes the activity.
        preferences.exitClickMode = AppPreferences.ClickMode.SimpleClick
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSelectedPlaylistIsStoredAndRestoredOnResume() {
        val controller = AppStart.launch()
        val playlists: CategoryRepository by Injector.di.instance()
        val appState: AppState by Injector.di.instance()
        val preferences: AppPreferences by Injector.di.instance()
        // Both playlists have only an id and a name, with no account.
        playlists.update(CategoryEntity(1, "First"))
        playlists.update(CategoryEntity(2, "Second"))
        // Index 0 is expected to be the playlist with id 1, as the next assertion checks.
        appState.selectedItem.value = playlists.getAll()[0]
        // Half a second lets the store loop write the selected id into preferences.
        AppStart.idle(500)
        assertEquals(1L, preferences.selectedItemId)

        // Back in the foreground the stored selection is restored (not the last playlist), before
        // the store loop writes the selection back.
        controller.pause().stop()
        AppStart.idle(1_500) // the process leaves the foreground 700 ms after the activity
        // Cleared here so that the assertions below can pass only if resuming restores the
        // selection.
        appState.selectedItem.value = null
        controller.start().resume()
        AppStart.idle(1_000)
        assertEquals("First", appState.selectedItem.value?.name)
        assertEquals(1L, preferences.selectedItemId)
    }

    @Test
    fun aFinishedSyncPicksAPlaylistWhenNoneIsChosen() {
        val activity = AppStart.launch().get()
        val playlists: CategoryRepository by Injector.di.instance()
        val route: RouteViewModel by Injector.di.instance()
        AppStart.idle(3_000) // the pick made at start found no playlist
        playlists.update(CategoryEntity(7, "Seven"))
        (activity.application as NexTvApplication).sessionId.value = UUID.randomUUID()
        AppStart.idle(1_000)
        // One second after the signal, no playlist has been chosen yet.
        assertEquals(null, route.selected.value)
        AppStart.idle(2_000)
        // Three seconds after the signal, the only playlist, id 7, is chosen.
        assertEquals(7L, route.selected.value?.id)
        assertEquals(null, (activity.application as NexTvApplication).sessionId.value)
    }
}
