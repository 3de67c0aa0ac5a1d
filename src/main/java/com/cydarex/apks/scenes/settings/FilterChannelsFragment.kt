/*
 * Shows the channels of one category as a settings list and writes changed channel flags back when
 * the user leaves. On each restart, launchRestartableJobs loads the channels into channelsState
 * and re-renders the adapter on every state change, with a fixed header above the rows. The header
 * and row toggles only edit channelsState. Nothing is persisted until onBackPressed reloads the
 * channels, compares the explicit flag by id, calls refresh for each one that differs, and then
 * pops the back stack.
 */
package com.cydarex.apks.scenes.settings

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import com.cydarex.apks.utils.itemDiffCallback
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.ChannelResolver
import injection.di
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.instance
import paging.PageRange
import strings.StringDecryptor as StringDecoder
import repositories.CategoryRepository

class FilterChannelsFragment : BaseFragment() {
	/**
	 * Working copy of the channel list. Both the rendering and the save step read it, so edits
	 * made here are what onBackPressed compares against a fresh load.
	 */
	val channelsState = MutableStateFlow(listOf<MediaTrack>())


	override fun launchRestartableJobs(scope: CoroutineScope) {
		super.launchRestartableJobs(scope)

		scope.launch(Dispatchers.IO) {
			val repository: CategoryRepository by di.instance()
			val resolver: ChannelResolver by di.instance()
			val items = repository.getCategories()
			// Throws when the category from the arguments is not present
			items.first { it.id == requireArguments().getLong(StringDecoder.decode("ScKit-31ec54d6715a478d513855173ecea486", "ScKit-84baa976989152ac")) }
			val channels = resolver.findChannel(
				requireArguments().getLong(StringDecoder.decode("ScKit-0a6a8d35b8081b031aa1ffb6d17fa6d2", "ScKit-84baa976989152ac")),
				PageRange.DEFAULT
			)
			// Setting the state before the collect below means the first emission already holds
			// the loaded channels.
			channelsState.value = channels

			val header = listOf(
				SettingItem.TitleSetting(getString(R.string.quick_actions)),
				SettingItem.ToggleSetting(
					title = getString(R.string.select_all),
					false,
					onChange = {
						channelsState.value = channelsState.value.map { it.copy(explicit = false) }
					}
				),
				SettingItem.ToggleSetting(
					title = getString(R.string.deselect_all),
					false,
					onChange = {
						channelsState.value = channelsState.value.map { it.copy(explicit = true) }
					}
				),
				SettingItem.TitleSetting(
					getString(R.string.channels) + StringDecoder.decode("ScKit-1a05211036928cb04cbe0772b05dda1c", "ScKit-84baa976989152ac") + channels.size + ")"
				)
			)

			// Each emission rebuilds every row, and the diff callback works out what changed. The
			// header is built once, so its count stays at the load-time size.
			channelsState.map { channels ->
				channels.map { channel ->
					SettingItem.CheckableSetting(
						checked = true,
						title = channel.title.orEmpty(),
						enabled = channel.explicit.not(),
						onToggle = { checked ->
							channelsState.value = channelsState.value.map {
								// Flips only the channel with the matching id; the checked value
								// passed in is not used.
								if (it.id == channel.id) it.copy(explicit = it.explicit.not())
								else it
							}
						})
				}
			}.collect {
				main {
					adapter.setItems(header + it, itemDiffCallback)
				}
			}
		}
	}

	override fun onBackPressed(): Boolean {
		// While a save is running, back presses are consumed without starting another save.
		return if (isLoading.value.not()) {
			saveJob?.cancel()
			saveJob = lifecycleScope.launch(Dispatchers.IO) {
				try {
					isLoading.value = true
					val repository: CategoryRepository by di.instance()
					val resolver: ChannelResolver by di.instance()
					val items = repository.getCategories()
					// Throws when the category from the arguments is not present
					items.first { it.id == requireArguments().getLong(StringDecoder.decode("ScKit-fe4c3b79d362f04503fc9977904d7948", "ScKit-3544e81c57d260c4")) }
					val channels = resolver.findChannel(
						requireArguments().getLong(StringDecoder.decode("ScKit-c16119ff08df25e8f25e33d607f91c9d", "ScKit-3544e81c57d260c4")),
						PageRange.DEFAULT
					)

					val originalChannels = channels.associateBy { it.id }
					val updatedChannels = channelsState.value.associateBy { it.id }
					updatedChannels.forEach { (id, updatedChannel) ->
						val originalChannel = originalChannels[id] ?: return@forEach
						if (originalChannel.explicit != updatedChannel.explicit) {
							resolver.refresh(updatedChannel)
						}
					}
				} finally {
					// Resetting in finally keeps a thrown lookup from leaving loading set. The
					// exception still propagates, so the delay and pop below do not run.
					isLoading.value = false
				}

				delay(150)

				main { findNavController().popBackStack() }
			}
			// Both branches return true, so the press is always treated as handled here.
			true
		} else true
	}

	var saveJob: Job? = null
}
