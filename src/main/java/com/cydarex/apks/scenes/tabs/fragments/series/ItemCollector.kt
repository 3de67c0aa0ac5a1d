/*
 * Hands each ContentItem to the fragment's itemPresenter with contentLayout, which is null
 * whenever the fragment's binding is null.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import com.cydarex.apks.utils.main
import bindings.FragmentVodBinding
import w7.ContentItem

class ItemCollector(private val fragment: SeriesFragment) {
    suspend operator fun invoke(item: ContentItem) {
        main { fragment.itemPresenter.bind(item, (fragment.binding as FragmentVodBinding?)?.contentLayout) }
    }
}
