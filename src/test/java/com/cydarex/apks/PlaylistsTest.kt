/*
 * One Robolectric test of the playlist picker opened from the home menu. It stores two playlists,
 * selects one through AppState, then reaches the picker with remote keys. It checks the row order
 * and the check mark, then clicks the other playlist and expects AppState and the home menu label
 * to follow.
 */
package com.cydarex.apks

import ah.CategoryRepository
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.view.children
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import injection.Injector
import com.cydarex.apks.AppStart.press
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import state.AppState
import yg.CategoryEntity

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {

    /**
     * Closes the app after each test.
     */
    @After
    fun close() = AppStart.close()


    @Test
    fun thePlaylistEntryOfTheMenuSwitchesThePlaylist() {
        val activity = AppStart.launch().get()
        val playlists: CategoryRepository by Injector.di.instance()
        val appState: AppState by Injector.di.instance()
        // The order asserted below puts Bravo (priority 5) above Alpha (priority 1).
        playlists.update(CategoryEntity(1, "Alpha", priority = 1))
        playlists.update(CategoryEntity(2, "Bravo", priority = 5))
        // The check mark on Alpha below requires getAll()[0] to be Alpha.
        appState.selectedItem.value = playlists.getAll()[0]
        AppStart.idle(500)

        // Up twice from Home reaches the playlist entry; Enter opens the picker.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        activity.press(KeyEvent.KEYCODE_ENTER)
        // Gives navigation time to add the picker before single() looks it up.
        AppStart.idle(1_000)
        val picker = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<PlaylistsFragment>().single()
        fun rows() = picker.binding!!.gridView.children.map { it as TextView }.toList()
        // The selected playlist carries the check mark, and the add entry comes last.
        assertEquals(listOf("Bravo", "✓ Alpha", "Add a playlist"), rows().map { it.text.toString() })

        // Row 0 is Bravo, by the assertion just above.
        rows()[0].performClick()
        AppStart.idle(1_000)
        assertEquals("Bravo", appState.selectedItem.value?.name)
        val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        // Only checks that the name is contained, so any extra text around it still passes.
        assertEquals(true, home.binding!!.menuPlaylist.textView.text.contains("Bravo"))
    }
}
