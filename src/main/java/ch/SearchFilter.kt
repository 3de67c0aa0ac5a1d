package ch

import fr.selleren.domain.utils.idRange
import injection.inject
import state.AppState

/**
 * Where a search looks: the primary filter (the content search) keeps to the current playlist,
 * the secondary one (the actor search) to none.
 */
data class SearchFilter(val currentPlaylistOnly: Boolean) {
    /** The ids a result may have: the current playlist's range, or any id. */
    fun idRange(): LongRange {
        val appState: AppState by inject()
        val playlist = appState.selectedItem.value
        return if (currentPlaylistOnly && playlist != null) playlist.idRange() else Long.MIN_VALUE..Long.MAX_VALUE
    }

    companion object {
        fun primary() = SearchFilter(true)
        fun secondary() = SearchFilter(false)
    }
}
