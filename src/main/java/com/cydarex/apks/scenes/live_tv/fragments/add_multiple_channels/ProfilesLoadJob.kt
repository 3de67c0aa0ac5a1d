package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import ah.CategoryRepository
import cf.DiLookup
import kotlinx.coroutines.flow.FlowCollector
import org.kodein.type.generic
import zg.AppHolder

/**
 * Emits exactly one list, the loaded profiles, then the flow completes.
 */
suspend fun MultipleChannelSelectionFragment.ProfilesLoadJob(collector: FlowCollector<List<fr.selleren.model.channels.Category>>) {
    // The repository is looked up from the app's DI container on every collection
    val repository: CategoryRepository by DiLookup.instance(AppHolder.appComponent.di, generic<CategoryRepository>(), null)
    // The delegated repository is first resolved here, when loadProfiles is called.
    collector.emit(repository.loadProfiles())
}
