/*
 * Observes the subtitle key on the current back-stack entry's saved state as a flow, drops nulls
 * and passes each value to SubtitleLoadJob.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.navigation.fragment.findNavController
import flows.toFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import strings.StringDecryptor as StringDecoder

class SubtitleResultFlowBuilder(private val fragment: VodPlayerFragment) {
    // Runs the load job for every non-null value stored under the result key
    suspend operator fun invoke() = with(fragment.findNavController().currentBackStackEntry!!) {
        // The `!!` above throws when invoke is called, but onEach only runs values once the
        // returned flow is collected.
        savedStateHandle.getLiveData<String>(
            StringDecoder.decode("ScKit-eea7a944ee59d0c8b16f372a036c8295", "ScKit-93813057ca780b56")
        )
    }.toFlow().filterNotNull().onEach { SubtitleLoadJob(fragment)(it) }
}
