package c8

import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import model.Identifiable

/** The content of a selected group: the group's items, or the home section's rows. */
data class SeriesHolder(val item: SeriesItem, val contents: List<Identifiable>) {
    val items: List<Identifiable> get() = contents
}
