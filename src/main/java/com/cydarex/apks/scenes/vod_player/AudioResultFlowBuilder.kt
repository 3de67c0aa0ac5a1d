/*
 * Turns the string result stored on the current back-stack entry's saved state under a decoded key
 * into a flow, drops nulls and hands each value to AudioResultLoadJob.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.navigation.fragment.findNavController
import flows.toFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import strings.StringDecryptor as StringDecoder

class AudioResultFlowBuilder(private val fragment: VodPlayerFragment) {
    // Runs the load job for every non-null value stored under the result key
    suspend operator fun invoke() =
        with(fragment.findNavController().currentBackStackEntry!!) {
            // The `!!` above throws as soon as invoke is called with no current back-stack entry,
            // before any flow exists.
            savedStateHandle.getLiveData<String>(
                StringDecoder.decode("ScKit-00fad9cbf463378378f43c1388fafa0f", "ScKit-3b215b309299f2be")
            )
        }.toFlow().filterNotNull().onEach { AudioResultLoadJob(fragment)(it) }
}
