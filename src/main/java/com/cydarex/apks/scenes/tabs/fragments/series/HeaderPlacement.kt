/*
 * Builds a LayoutState from the header height, the media scroll setting and the current item.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

/** Computes header and placement state. */
internal fun headerPlacement(
    headerHeight: Float,
    mediaScrollEnabled: Boolean,
    fanartUrl: SeriesItem?,
): SeriesFragment.LayoutState {
    // With media scrolling on, a height of 100 gives an offset of 148; otherwise the offset is 0.
    val yOffset = if (mediaScrollEnabled) headerHeight + 48f else 0f
    val isScroll = fanartUrl is SeriesItem.Category
    return SeriesFragment.LayoutState(headerHeight = yOffset, isScroll = isScroll)
}
