package com.cydarex.apks.scenes.vod_player

import androidx.recyclerview.widget.ListAdapter
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import databinding.VodPlayerBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import model.SeasonItem
import state.ControlsVisibility

class VodPlayerFragment : BindingFragment<VodPlayerBinding>() {

	private lateinit var seasonsListAdapter: ListAdapter<SeasonItem, *>

	private suspend fun StateCollector(viewModel: VodPlayerViewModel) {
		viewModel.handlers.playing.collectLatest {
			VodPlayerPlayingCollector(this@VodPlayerFragment).emit(it)
		}
	}

	private suspend fun ControlsStateCollector(viewModel: VodPlayerViewModel) {
		viewModel.controlsVisibility.collectLatest { visibility ->
			main {
				if (visibility == ControlsVisibility.Gone) binding?.playerView?.setInteracting(false)
				// The view may already be destroyed when a visibility change arrives; then nothing
				// is animated.
				val current = binding ?: return@main
				current.player.animate()
					.alpha(if (visibility == ControlsVisibility.Visible) 0.8f else 0f)
					.start()
				current.info.run {
					// The panel's own height drives both the subtitle lift and its slide-out
					// distance: a 200 px panel lifts subtitles 150 px and drops 200 px when
					// hidden.
					val height = (bottom - top).toFloat()
					// Lift the subtitles above the info panel while the controls are shown
					current.videoView.subtitleView!!.animate()
						.translationY(if (visibility == ControlsVisibility.Visible) -(height - 50f) else 0f)
						.start()
					// The top bar slides out upwards, the info panel downwards
					current.topBar.run {
						// Shifting up by its bottom edge moves the whole bar above the parent's
						// top.
						animate()
							.alpha(if (visibility == ControlsVisibility.Visible) 1f else 0f)
							.translationY(if (visibility == ControlsVisibility.Visible) 0f else bottom * -1f)
							.start()
					}
					animate()
						.alpha(if (visibility == ControlsVisibility.Visible) 1f else 0f)
						.translationY(if (visibility == ControlsVisibility.Visible) 0f else height)
						.start()
				}
			}
		}
	}

	private suspend fun ListStateCollector(viewModel: VodPlayerViewModel) {
		viewModel.handlers.list.collectLatest {
			main {
				seasonsListAdapter.submitList(it, null)
			}
		}
	}

	private suspend fun TitleDelayer(pair: Pair<String, String>) {
		// Text is set 100 ms later, when the view may be gone, hence the null-safe access.
		delay(100)
		main {
			val (title, subtitle) = pair
			binding?.infoTitle?.text = title
			binding?.subtitleInfoTitle?.text = subtitle
		}
	}
}
