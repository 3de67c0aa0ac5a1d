package com.cydarex.apks.scenes.settings

import a4.a_2
import af.j0_2
import am.q0_2
import androidx.activity.s_2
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

class PlaylistSettingsFragment : BaseFragment() {
    var isRefreshing = false

    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)

        scope.launch(q0_2.c) {
            val profileRepository: ProfileRepository by inject()

            val items = a_2.O(profileRepository.profiles().map { profiles -> profiles })

            combine(uiState, items) { _, list -> list }
                .collectLatest { }
        }
    }

    fun deleteProfile(name: String) {
        s_2.T(this).launch(q0_2.c) {
            isLoading.value = true
            val profileRepository: ProfileRepository by inject()
            // first throws NoSuchElementException when no profile has this name; if names repeat,
            // only the earliest match is deleted.
            val profile = profileRepository.getProfiles().first { it.name == name }
            profileRepository.deleteProfile(profile.id, true)
            isLoading.value = false

            // Select the first default profile and leave the screen
            runOnMain {
                // Read again after the delete so the removed profile cannot be picked as the
                // current one.
                val profiles = profileRepository.getProfiles()
                val profileSession: ProfileSession by inject()
                // Becomes null when no remaining profile has the Default type.
                profileSession.current().value = profiles.firstOrNull { it.type is ProfileType.Default }
                j0_2.E(this@PlaylistSettingsFragment).m()
            }
        }
    }

    fun updateAndRefresh(profile: Profile) {
        s_2.T(this).launch(q0_2.c) {
        }
    }
}
