package c8

import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem

/** The content of the group [item]: its rows or its cards, as the group's display mode says. */
data class SeriesHolder(val item: SeriesItem, val items: List<Any>)
