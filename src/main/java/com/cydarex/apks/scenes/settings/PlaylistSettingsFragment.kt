/*
 * Shows one playlist's settings and lets the user edit it or delete a profile. While the
 * fragment's restartable jobs run, each new profile list, and each uiState emission, is sent to
 * showPlaylist, which finds the argument's playlist and draws it in a Compose view inside the
 * binding root. Deleting a profile makes the first default profile current and leaves the screen.
 * Saving a playlist also swaps it into the session when it is the current one.
 */
package com.cydarex.apks.scenes.settings

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import base.BaseFragment
import com.cydarex.apks.utils.runOnMain
import di.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.Profile
import model.ProfileType
import repository.ProfileRepository
import session.ProfileSession
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.flowOf
import yg.CategoryEntity

class PlaylistSettingsFragment : BaseFragment() {
    var isRefreshing = false

    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)

        scope.launch(Dispatchers.IO) {
            val profileRepository: ProfileRepository by inject()

            // distinctUntilChanged drops a list equal to the previous one, so an unchanged
            // repository emission does not redraw.
            val items = profileRepository.profiles().map { profiles -> profiles }.distinctUntilChanged()

            // combine re-emits the latest list whenever uiState changes, and collectLatest cancels
            // an unfinished showPlaylist when a newer value arrives.
            combine(uiState, items) { _, list -> list }
                .collectLatest { list -> showPlaylist(list) }
        }
    }

    fun deleteProfile(id: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            isLoading.value = true
            val profileRepository: ProfileRepository by inject()
            // first throws NoSuchElementException when no profile has this id.
            val profile = profileRepository.getProfiles().first { it.id == id }
            profileRepository.deleteProfile(profile.id, true)
            isLoading.value = false

            // Select the first default profile and leave the screen
            runOnMain {
                // The list is read again after the delete, so the deleted profile cannot be
                // chosen; with no default profile the session's current value becomes null.
                val profiles = profileRepository.getProfiles()
                val profileSession: ProfileSession by inject()
                profileSession.current().value = profiles.firstOrNull { it.type is ProfileType.Default }
                findNavController().popBackStack()
            }
        }
    }

    fun updateAndRefresh(profile: Profile) {
        lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    /** Stores the edited playlist (the current one follows, for its TMDB key); the screen then shows it again. */
    fun updateAndRefresh(playlist: CategoryEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            updateAndRefreshRecord(playlist)
            val profileSession: ProfileSession by inject()
            // Only a matching id replaces the session value, so observers of current() receive the
            // edited object; other ids leave the session untouched.
            if (profileSession.current().value?.id == playlist.id) profileSession.current().value = playlist
        }
    }

    /** Shows the playlist of the argument, once it is among [list]. */
    private suspend fun showPlaylist(list: List<CategoryEntity>) {
        ArgumentPlaylistFlow(flowOf(list), this).collect { playlist ->
            main {
                // Without a binding the emission is skipped and nothing is drawn.
                val view = binding?.root as? ViewGroup ?: return@main
                // Looking the view up by tag reuses the one added earlier, so later lists replace
                // its content instead of adding more views.
                val content = view.findViewWithTag<ComposeView>(PlaylistSettingsContent::class)
                    ?: ComposeView(view.context).also { it.tag = PlaylistSettingsContent::class; view.addView(it) }
                // A null playlist leaves the view empty.
                content.setContent { if (playlist != null) PlaylistSettingsContent(playlist)(currentComposer, 0) }
            }
        }
    }
}
