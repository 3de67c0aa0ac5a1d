package com.cydarex.apks.scenes.tabs

/**
 * Entries in a tab row, each bound to its presenter in TabPresenters.
 */
sealed interface TabItem {

    data class Title(val text: String) : TabItem

    data class Info(val text: String) : TabItem

    data class Rating(val value: Float) : TabItem

    /** The hero of a tab: what it shows of the focused item. It goes in no tab row. */
    data class Details(
        val title: String,
        val description: String?,
        val tags: List<TabItem>,
        val image: String?,
        val subtitle: String?,
    ) : TabItem

    companion object {
        operator fun invoke(title: String, description: String?, tags: List<TabItem>, image: String?, subtitle: String?): TabItem =
            Details(title, description, tags, image, subtitle)
    }
}
