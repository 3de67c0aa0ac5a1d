package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.runSuspending
import injection.appDi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.instance
import repositories.ProfileRepository
import session.ProfileStore

class HomeLiveTvFragment : Fragment() {

    /**
     * The model is stored in the activity's ViewModelStore, so it outlives this fragment and is
     * shared with other fragments of the same activity. Reading it before attach throws, because
     * requireActivity fails.
     */
    private val viewModel: HomeLiveTvViewModel by createViewModelLazy(
        HomeLiveTvViewModel::class,
        ModelProvider(this),
        ActivityProvider(this),
        ScopeProvider(this)
    )

    private data class FloatBooleanHolder(private val ratio: Float, private val enabled: Boolean)

    private class ModelProvider(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    private class ActivityProvider(private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ScopeProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    // Header offset is shown only while the header is visible; the flag marks a section item.
    private suspend fun headerPlacement(headerHeight: Float, entry: Boolean, item: SeriesItem): FloatBooleanHolder {
        // A 100f header gives a 148f offset.
        return FloatBooleanHolder(
            if (entry) headerHeight + 48.0f else 0.0f,
            item is SeriesItem.Section
        )
    }

    private suspend fun launchRestartableJobs3(model: HomeLiveTvViewModel) {
        val profileStore: ProfileStore by appDi.instance()
        profileStore.observeCurrentProfile().collectLatest { profile ->
            if (profile?.id != model.selectedProfileId) {
                // The id is stored before the suspending calls, so a repeat emission of the same
                // profile is skipped.
                model.selectedProfileId = profile?.id
                model.items.value = listOf(SeriesItem.Section(SeriesItem.Section.Type.Home))
                model.updateProfile(profile)
                model.reloadProfile(profile)
            }
        }
    }

    private suspend fun launchRestartableJobs4(model: HomeLiveTvViewModel) {
        val profileRepository: ProfileRepository by appDi.instance()
        profileRepository.observeProfiles().collectLatest { profiles ->
            val ids = profiles.map { it.id }
            // The list comparison is order-sensitive, so the same ids in a new order still trigger
            // a full reload.
            if (ids != model.profileIds) {
                model.profileIds = profiles.map { it.id }
                model.resetState()
                // Cancel the previous load first so only one loadContent runs at a time.
                model.loadJob?.cancel()
                model.loadJob = model.viewModelScope.launch(Dispatchers.IO) { model.loadContent() }
                model.refresh()
            }
        }
    }

    /**
     * A newer state cancels an unfinished render of the older one.
     */
    private suspend fun collectItems(model: HomeLiveTvViewModel) =
        model.uiState.collectLatest { state ->
            runSuspending { renderState(state) }
        }
}
