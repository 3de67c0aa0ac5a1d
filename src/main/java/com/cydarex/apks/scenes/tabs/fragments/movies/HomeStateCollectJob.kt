/*
 * Resolves the HomeViewModel from the DI container and forwards every category it reports as
 * selected to HomeStateUpdateJob, which resets and reloads the movies view model.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import a4.CoroutineBuilders
import support.FragmentSupport
import cf.DiLookup
import strings.StringDecryptor as StringDecoder
import v6.HomeViewModel
import zg.AppHolder

class HomeStateCollectJob(private val viewModel: MoviesViewModel) {
    suspend fun run() {
        val component = AppHolder.component
        val kodein = component.root()

        val type = HomeViewModelTypeReference
        val homeViewModel = DiLookup.instance(kodein, type, null)
            .provideDelegate(null, kProperties[0]).value as HomeViewModel
        // A new job is built for each emission, which is harmless because the change check reads
        // viewModel.pendingTitle, not job state.
        CoroutineBuilders.collectFlow(homeViewModel.selectedCategory()) { HomeStateUpdateJob(viewModel).invoke(it) }
    }

    companion object {
        /**
         * Property metadata handed to provideDelegate at index 0, built once with the companion.
         */
        val kProperties = arrayOf(
            FragmentSupport.property(
                MoviesFragment::class.java,
                StringDecoder.decode("ScKit-f54563c931b5e1156e3acf925bc73746", "ScKit-32f8e01de63da0e6"),
                StringDecoder.decode("ScKit-3bcd1281a6f059052c8e51867ea3c55c", "ScKit-c61c4a36e732336c"),
                0
            )
        )
    }
}
