package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import data.CategoryEntity
import epg.ChannelWithEpg
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

open class HorizontalNavFragment {

    /**
     * Reading Lazy.value creates the view model on first access.
     */
    private val viewModelOf = { lazyViewModel: Lazy<LiveTvViewModel> -> lazyViewModel.value }

    private suspend fun gridCollectJob(pos: Int) {
        // collectLatest cancels the previous handler when a new offset arrives. If the holder at
        // pos is not laid out or is not a NavViewHolder, that offset is dropped.
        scrollOffset.collectLatest {
            (binding.grid.findViewHolderForAdapterPosition(pos) as? NavViewHolder)?.onHolderOffset(it)
        }
    }

    private suspend fun liveTvCollectJob(lazyViewModel: Lazy<LiveTvViewModel>) {
        val viewModel = viewModelOf(lazyViewModel)
        viewModel.channelSetItems.map {
            it.map { channelSet -> NavState.ChannelNavigationItem(channelSet) }
        }.collectLatest {
            itemsCollectJob(it)
        }
    }

    private suspend fun itemsCollectJob(items: List<NavState.ChannelNavigationItem>) {
        main {
            // Search and settings entries are placed ahead of the channel items
            programAdapter.setItems(
                (listOf(NavState.SettingsState) + items)
                    .let { listOf(NavState.SearchState) + it }, null)
        }
    }

    private suspend fun navStateCollectJob(lazyViewModel: Lazy<LiveTvViewModel>) {
        val viewModel = viewModelOf(lazyViewModel)
        viewModel.categoryList.collectLatest {
            navStateItemsJob(it)
        }
    }

    private suspend fun navStateItemsJob(categories: List<CategoryEntity>) {
        return main {
            channelAdapter.setItems(categories, itemDiffCallback)
        }
    }

    private suspend fun rowUpdateJob(list: List<ChannelWithEpg>) {
        main {
            categoryAdapter.setItems(list, itemDiffCallback)
        }
    }
}
