package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.lifecycle.viewModelScope
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Hands the selection to the model: a group loads its channels, a focused channel goes to the hero. */
class ModelRefreshJob(private val model: HomeLiveTvViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(item: Any?) {
        if (item is SeriesItem) {
            if (item == model.selectedItem.value) return
            model.selectedItem.value = item
            // Only one load may run at a time; a new selection replaces the previous one.
            model.loadJob?.cancel()
            model.loadJob = model.viewModelScope.launch(Dispatchers.IO) { model.loadContent() }
        } else {
            // The hero follows the focus once it rests on a channel.
            delay(600)
            model.focusedItem.value = item
        }
    }
}
