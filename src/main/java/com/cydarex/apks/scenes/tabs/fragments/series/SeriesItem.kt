package com.cydarex.apks.scenes.tabs.fragments.series

/**
 * A group of a browse screen's left-hand list: a category, whose items show in a grid, or the
 * home section, whose rows show the watch list, the recently watched and every category. The
 * screens' code knows the same two under several names.
 */
sealed class SeriesItem {
    enum class LayoutMode { Grid, Rows }

    enum class DisplayMode { Grid, Rows }

    abstract val layoutMode: LayoutMode

    fun layoutMode(): LayoutMode = layoutMode

    fun displayMode(): DisplayMode = DisplayMode.valueOf(layoutMode.name)

    sealed class Entity(val data: Any) : SeriesItem() {
        override val layoutMode: LayoutMode get() = LayoutMode.Grid
    }

    /** A category (or another channel set) of the playlist. */
    data class Item<T : Any>(val item: T) : Entity(item)

    sealed class Overview : SeriesItem() {
        override val layoutMode: LayoutMode get() = LayoutMode.Rows
    }

    /** The home section. */
    open class Section(val data: Kind) : Overview() {
        enum class Kind { Home }

        enum class Type { Home }

        constructor(type: Type) : this(Kind.Home)

        override fun equals(other: Any?) = other is Section && other.data == data

        override fun hashCode() = data.hashCode()
    }

    class Category(val section: Section) : SeriesItem.Section(SeriesItem.Section.Kind.Home) {
        enum class Section { Home }
    }

    class SeriesUserDataProperty(val section: Section) : SeriesItem.Section(SeriesItem.Section.Kind.Home) {
        enum class Section { Home }
    }
}
