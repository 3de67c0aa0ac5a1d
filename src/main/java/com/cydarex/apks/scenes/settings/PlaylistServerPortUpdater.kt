/*
 * Saves a playlist copy whose source server port is the entered text read as an integer. Text that
 * is not a number, such as "80a" or an empty string, keeps the existing port.
 */
package com.cydarex.apks.scenes.settings

import playlists.Playlist
import playlists.PlaylistSource

class PlaylistServerPortUpdater(
    val fragment: PlaylistDetailsFragment,
    val playlist: Playlist,
    val playlistSource: PlaylistSource
) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.updateAndRefresh(playlist.copy(
            playlistSource = playlistSource.copy(
                server = playlistSource.server.copy(port = p1.toIntOrNull() ?: playlistSource.server.port)
            )
        ))
    }
}
