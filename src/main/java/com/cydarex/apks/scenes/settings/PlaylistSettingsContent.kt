/*
 * Composable body that draws PlaylistSettingsScreen for one playlist. It skips to the group end
 * only when the composer is skipping and the change flags equal 2 after masking with 0xB.
 */
package com.cydarex.apks.scenes.settings

import androidx.compose.runtime.Composer
import com.cydarex.apks.scenes.settings.playlist.PlaylistSettingsScreen
import playlists.Playlist

class PlaylistSettingsContent(val playlist: Playlist) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Skip when the inputs are unchanged
        if ((p2 and 0x0000000B xor 0x00000002) != 0 || !p1.skipping) {
            PlaylistSettingsScreen(playlist, p1, 0x00000008)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
