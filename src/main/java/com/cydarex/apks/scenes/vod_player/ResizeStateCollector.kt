/*
 * Passes each resize state to ResizeStateUpdater and wraps the update in the main helper.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.scenes.vod_player.VodPlayerFragment.ResizeMode as ResizeState
import com.cydarex.apks.utils.main

internal class ResizeStateCollector(
	private val fragment: VodPlayerFragment
) {
	suspend fun collect(state: ResizeState) = main { ResizeStateUpdater(fragment, state).update() }
}
