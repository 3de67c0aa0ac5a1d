/*
 * Writes the subtitle into the switch-playlist item's label, and does nothing when there is no
 * binding.
 */
package com.cydarex.apks.scenes.tabs

class SubtitleSetter(private val fragment: HomeFragment, private val subtitle: String) {
    fun invoke() {
        fragment.binding?.switchPlaylistItem?.textView?.text = subtitle
    }
}
