/*
 * Takes the entered text and saves a copy of the playlist with that name through updateAndRefresh.
 */
package com.cydarex.apks.scenes.settings

import playlists.Playlist

class PlaylistNameUpdater(
    val fragment: PlaylistDetailsFragment,
    val playlist: Playlist
) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.updateAndRefresh(playlist.copy(name = p1))
    }
}
