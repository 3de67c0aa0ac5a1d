package com.cydarex.apks

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.cydarex.apks.scenes.tabs.HomeFragment
import gh.AppPreferences
import injection.Injector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import w7.HomeMenuSection

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun LegacyActivity.home(): HomeFragment =
        navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment

    private fun LegacyActivity.press(keyCode: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        AppStart.idle(300)
    }

    @Test
    fun startLandsOnTheHomeShellWithItsSideMenu() {
        val activity = AppStart.launch().get()
        val home = activity.home()
        val binding = home.binding!!
        assertEquals("Search", binding.menuSearch.textView.text.toString())
        // No playlist yet: the playlist entry offers to add one.
        assertEquals("Add a playlist", binding.menuPlaylist.textView.text.toString())
        assertEquals(HomeMenuSection.Home, home.getViewModel().state.value.selectedMenu)
    }

    @Test
    fun upDownMoveTheSelectionAndEnterCommitsIt() {
        val activity = AppStart.launch().get()
        val state = activity.home().getViewModel().state
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(HomeMenuSection.LiveTv, state.value.selectedMenuTmp)
        assertEquals(HomeMenuSection.Home, state.value.selectedMenu)
        assertTrue(activity.home().binding!!.menuLiveTv.isMenuFocused)
        activity.press(KeyEvent.KEYCODE_ENTER)
        assertEquals(HomeMenuSection.LiveTv, state.value.selectedMenu)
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
        preferences.exitClickMode = AppPreferences.ClickMode.SimpleClick
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.isFinishing)
    }
}
