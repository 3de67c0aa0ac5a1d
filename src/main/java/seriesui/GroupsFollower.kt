package seriesui

import androidx.leanback.widget.BaseGridView
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps [selected] the group at the selected position of the groups [list] when the groups change:
 * the list keeps its position then, without telling its listeners.
 */
suspend fun keepSelectedGroup(groups: Flow<List<SeriesItem>>, list: () -> BaseGridView?, selected: MutableStateFlow<SeriesItem?>) =
    groups.collect { items ->
        main { list()?.selectedPosition?.let { selected.value = items.getOrNull(it) } }
    }
