/*
 * Saves a playlist copy whose source user has the entered password. The copy is built from the
 * captured source, not from the playlist's own source, and handed to updateAndRefresh.
 */
package com.cydarex.apks.scenes.settings

import playlists.Playlist
import playlists.PlaylistSource

class PlaylistPasswordUpdater(
    val fragment: PlaylistDetailsFragment,
    val playlist: Playlist,
    val playlistSource: PlaylistSource
) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.updateAndRefresh(playlist.copy(
            playlistSource = playlistSource.copy(user = playlistSource.user.copy(password = p1))
        ))
    }
}
