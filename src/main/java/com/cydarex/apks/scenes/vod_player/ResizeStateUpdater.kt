/*
 * Turns a resize state into a label text, a player resize mode and matching constraints for the
 * player view. A preset pins the player to the parent's end and bottom with no ratio. Explicit
 * dimensions make the player keep the video's ratio along one side.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.constraintlayout.widget.ConstraintSet
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment.ResizeMode as ResizeState
import com.cydarex.apks.utils.getScreenSize
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.smartplay.nextv.R
import databinding.VodPlayerBinding
import strings.StringDecryptor as StringDecoder

internal class ResizeStateUpdater(
	private val fragment: VodPlayerFragment,
	private val state: ResizeState
) {
	suspend fun update() {
		// Returns early when the fragment holds no binding, so no view is touched.
		val b: VodPlayerBinding = fragment.binding ?: return
		val v = b.resizeSelector.binding.label
		// Each branch pairs the label text with the player's mode; Dimensions always uses FILL
		// because the constraints below set the view's shape.
		val (text, resizeMode) = when (state) {
			is ResizeState.Preset -> {
				// Only these five modes are accepted; any other preset value throws
				// IllegalStateException.
				when (state.mode) {
					AspectRatioFrameLayout.RESIZE_MODE_FIT -> StringDecoder.decrypt("ScKit-fcb86e3592edb7df4b52e3399de97346", "ScKit-f218f34ca4e6065d") to AspectRatioFrameLayout.RESIZE_MODE_FIT
					AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> fragment.getString(R.string.fit_width) to AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
					AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT -> fragment.getString(R.string.fit_height) to AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
					AspectRatioFrameLayout.RESIZE_MODE_FILL -> fragment.getString(R.string.fill) to AspectRatioFrameLayout.RESIZE_MODE_FILL
					AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> StringDecoder.decrypt("ScKit-bed56b210099643a0a0f86b88bcceef0", "ScKit-dd43e967718e1b4f") to AspectRatioFrameLayout.RESIZE_MODE_ZOOM
					else -> error("")
				}
			}
			is ResizeState.Dimensions -> StringDecoder.decrypt("ScKit-1f3d92221486348ba236d510f193b4648868adf40ef414ece6d49e223090a61f", "ScKit-f218f34ca4e6065d") to AspectRatioFrameLayout.RESIZE_MODE_FILL
		}

		v.text = text
		val si = b.playerView
		si.resizeMode = resizeMode

		val root = b.rootLayout
		// Presets reattach end and bottom to the parent and clear any ratio left by an earlier
		// Dimensions state.
		if (state is ResizeState.Preset) {
			val cs = ConstraintSet()
			cs.clone(root)
			cs.getConstraint(si.id).layout.endToEnd = ConstraintSet.PARENT_ID
			cs.getConstraint(si.id).layout.bottomToBottom = ConstraintSet.PARENT_ID
			cs.getConstraint(si.id).layout.dimensionRatio = null
			cs.applyTo(root)
		}
		else if (state is ResizeState.Dimensions) {
			val cs = ConstraintSet()
			cs.clone(root)

			// Compare the video's aspect ratio with the screen's to pick which side follows the ratio
			val screenSize = root.context.getScreenSize()
			val sc = screenSize.width.toFloat() / screenSize.height
			val vs = state.width.toFloat() / state.height

			// Example: a 1920x1080 screen gives about 1.78 and a 4:3 video gives 1.33, so the end
			// constraint is dropped and the width follows the ratio over the full height.
			if (vs < sc) {
				cs.getConstraint(si.id).layout.endToEnd = -1
				cs.getConstraint(si.id).layout.dimensionRatio = StringDecoder.decrypt("ScKit-8966cde6e62c1567b6b286ad58e557cc", "ScKit-f218f34ca4e6065d") + state.width + ':' + state.height
				cs.getConstraint(si.id).layout.bottomToBottom = ConstraintSet.PARENT_ID
			}
			else {
				// A video as wide as the screen or wider keeps its full width and drops the bottom
				// constraint, so the height follows the ratio.
				cs.getConstraint(si.id).layout.dimensionRatio = StringDecoder.decrypt("ScKit-105741e58b7329611f9ad4be993e6c88", "ScKit-f218f34ca4e6065d") + state.width + ':' + state.height
				cs.getConstraint(si.id).layout.bottomToBottom = -1
				cs.getConstraint(si.id).layout.endToEnd = ConstraintSet.PARENT_ID
			}

			cs.applyTo(root)
		}
	}
}
