/*
 * Sets the horizontal translation of the fragment's root view, or does nothing while the binding
 * is null.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

class ChannelsTranslationApplier(
    private val fragment: ChannelsGridFragment,
    private val translationX: Float,
) {

    fun apply() {
        fragment.binding?.root?.translationX = translationX
    }
}
