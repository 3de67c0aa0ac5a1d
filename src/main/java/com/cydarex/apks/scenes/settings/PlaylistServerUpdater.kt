/*
 * Saves a playlist copy whose source server name is the entered text. The playlist, source and
 * server copies are rebuilt from the captured source before updateAndRefresh.
 */
package com.cydarex.apks.scenes.settings

import playlists.Playlist
import playlists.PlaylistSource

class PlaylistServerUpdater(
    val fragment: PlaylistDetailsFragment,
    val playlist: Playlist,
    val playlistSource: PlaylistSource
) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.updateAndRefresh(playlist.copy(
            playlistSource = playlistSource.copy(
                server = playlistSource.server.copy(name = p1)
            )
        ))
    }
}
