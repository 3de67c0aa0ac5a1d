/*
 * Renders one entry of a horizontal live-TV navigation bar: a channel item shows a text logo and
 * its name, and the search and settings entries show an icon and a localized label. bind stores
 * the item in selectedItem. Three collectors started in init react to that item, to whether it
 * equals the latest navStates value, and to the derived card color, and each switches to the main
 * thread before touching views. Clicking a channel item passes its value to the activity's
 * LiveTvViewModel.onProfileChange.
 */
package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.NavState.ChannelNavigationItem
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.NavState.SearchState
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.NavState.SettingsState
import com.cydarex.apks.utils.BindingPresenterViewHolder
import com.cydarex.apks.utils.computeColor
import com.cydarex.apks.utils.displayTitle
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import w6.TopActionLayoutBinding

class TopActionPresenter(
    navStates: Flow<NavState>,
    binding: TopActionLayoutBinding,
) : BindingPresenterViewHolder<NavState>(binding) {

    /**
     * Holds null until bind runs; for null the collector below hides the logo and clears the image
     * and the name.
     */
    private val selectedItem: MutableStateFlow<NavState?> = MutableStateFlow(null)
    private val focused = MutableStateFlow(false)
    /**
     * True when the bound item equals the latest navStates emission; it emits nothing until both
     * flows have emitted at least once.
     */
    private val isSelected = selectedItem
        .combine(navStates) { item1, item2 ->
            item1 == item2
        }

    init {
        // Focus sets the selected look directly, and the isSelected collector can later overwrite
        // it with the equality result.
        binding.root.setOnFocusChangeListener { _, focused ->
            binding.root.isSelected = focused
        }
        binding.root.setOnClickListener {
            // Only channel items respond to clicks; search and settings entries return here.
            val item = selectedItem.value as? ChannelNavigationItem ?: return@setOnClickListener
            val lazyLiveTvViewModel: Lazy<LiveTvViewModel> =
                (binding.root.context as ComponentActivity).viewModels()
            lifecycleScope.launch {
                lazyLiveTvViewModel.value.onProfileChange(item.value)
            }
        }

        // A color is computed only for a channel item that matches navStates; every other case
        // yields null.
        val cardColor = selectedItem
            .combine(isSelected) { item, selected ->
                if (selected) (item as? ChannelNavigationItem)
                    ?.value
                    ?.let { computeColor(it).toInt() }
                else null
            }

        lifecycleScope.launch {
            // The collectors run only while the lifecycle is RESUMED, and they restart each time
            // it returns to that state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch(Dispatchers.IO) {
                    selectedItem
                        .collectLatest {
                            main {
                                binding.image.isVisible =
                                    it !is ChannelNavigationItem
                                binding.image.setImageResource(
                                    when (it) {
                                        is ChannelNavigationItem -> 0
                                        SearchState -> R.drawable.ic_search
                                        SettingsState -> R.drawable.ic_settings
                                        null -> 0
                                    }
                                )
                                binding.logo.isVisible =
                                    it is ChannelNavigationItem
                                binding.logo.text =
                                    (it as? ChannelNavigationItem)
                                        ?.value
                                        ?.displayTitle
                                binding.name.text = when (it) {
                                    is ChannelNavigationItem -> it.value.displayTitle
                                    SettingsState -> binding.root.context.getString(R.string.settings)
                                    SearchState -> binding.root.context.getString(R.string.search)
                                    null -> null
                                }
                            }
                        }
                }

                launch(Dispatchers.IO) {
                    isSelected.distinctUntilChanged().collectLatest { selected ->
                        main {
                            binding.root.isSelected = selected
                        }
                    }
                }

                launch(Dispatchers.IO) {
                    cardColor.distinctUntilChanged().collectLatest { color ->
                        main {
                            // A null color maps to 0, which is a fully transparent ARGB value.
                            binding.container.setCardBackgroundColor(color ?: 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Binding an item equal to the current one emits nothing new, because MutableStateFlow skips
     * equal values.
     */
    override fun bind(item: NavState) {
        selectedItem.value = item
    }
}
