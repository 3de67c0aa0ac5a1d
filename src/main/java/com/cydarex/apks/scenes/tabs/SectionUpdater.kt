/*
 * Maps the home state's selected menu section to a fragment class and shows that class in
 * fragmentContainer of the home fragment's child fragment manager. The transaction runs only when
 * the class differs from the one already shown. Afterwards, focus moves to the content container
 * unless the side bar is focused. Nothing happens while the fragment has no binding.
 */
package com.cydarex.apks.scenes.tabs

import androidx.fragment.app.Fragment
import com.cydarex.apks.scenes.search.SearchFragment
import com.cydarex.apks.scenes.catchup.ReplayableChannelsFragment
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesFragment
import com.smartplay.nextv.R
import w7.HomeMenuSection
import w7.HomeUiState

/**
 * Shows the screen of the committed section in fragmentContainer, and gives it the focus while
 * the side menu is closed.
 */
class SectionUpdater(private val fragment: HomeFragment, private val state: HomeUiState) {
    fun invoke() {
        // A null binding means there is no view, so returning here skips both the swap and the
        // focus step.
        val binding = fragment.binding ?: return
        // Any section not listed maps to null, which empties the container instead of showing a
        // screen.
        val screen: Class<out Fragment>? = when (state.selectedMenu) {
            HomeMenuSection.Search -> SearchFragment::class.java
            HomeMenuSection.Home -> MainFragment::class.java
            HomeMenuSection.LiveTv -> HomeLiveTvFragment::class.java
            HomeMenuSection.Movies -> MoviesFragment::class.java
            HomeMenuSection.TvShows -> SeriesFragment::class.java
            HomeMenuSection.Catchup -> ReplayableChannelsFragment::class.java
            else -> null
        }
        val manager = fragment.childFragmentManager
        val shown = manager.findFragmentById(R.id.fragmentContainer)
        // Classes are compared, not instances, so repeating the current section does not recreate
        // its screen. For example, Movies shown with Movies selected makes no transaction, and no
        // fragment shown with a null screen is also skipped.
        if (shown?.javaClass != screen) {
            manager.beginTransaction().apply {
                // With no screen, only an existing fragment is removed, so the transaction never
                // names a null fragment.
                if (screen != null) replace(R.id.fragmentContainer, screen, null) else if (shown != null) remove(shown)
            }.commitNow()
        }
        // commitNow above runs synchronously, so the new screen is already in place here, and the
        // request is skipped when focus already lies inside the container.
        if (!state.isSideBarFocused.value && !binding.contentContainer.hasFocus()) binding.contentContainer.requestFocus()
    }
}
