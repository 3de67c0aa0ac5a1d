package com.cydarex.apks.scenes.tabs.fragments.series

/** An entry of a tab's group list: a section of the app (Home) or one of the playlist's groups. */
sealed interface SeriesItem {
    /** A group of the playlist: a category, or a channel group of the live tab. */
    data class Entity(val data: Any) : SeriesItem

    data class Section(val data: Kind) : SeriesItem {
        enum class Kind { Home }

        /** The same kinds, under the name the live tab uses. */
        object Type {
            val Home = Kind.Home
        }
    }

    enum class DisplayMode { Grid, Rows }

    /** A section shows a row per group; a group shows the grid of its items. */
    fun displayMode(): DisplayMode = if (this is Section) DisplayMode.Rows else DisplayMode.Grid
}
