package com.cydarex.apks.scenes.tabs

/**
 * Entries in a tab row, each bound to its presenter in TabPresenters.
 */
sealed interface TabItem {

    data class Title(val text: String) : TabItem

    data class Info(val text: String) : TabItem

    data class Rating(val value: Float) : TabItem
}
