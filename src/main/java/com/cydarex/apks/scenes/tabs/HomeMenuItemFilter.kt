/*
 * A predicate that keeps only HomeMenuItem instances; any other object yields false.
 */
package com.cydarex.apks.scenes.tabs

import com.cydarex.apks.ui.views.HomeMenuItem

internal object HomeMenuItemFilter : (Any) -> Boolean {
    override fun invoke(candidate: Any): Boolean = candidate is HomeMenuItem
}
