/*
 * Parses the entered text with ServerUrl.parse and saves a playlist copy whose source server has
 * that URL. The copy is built from the captured source and passed to updateAndRefresh.
 */
package com.cydarex.apks.scenes.settings

import network.ServerUrl
import playlists.Playlist
import playlists.PlaylistSource

class PlaylistServerAddressUpdater(
    val fragment: PlaylistDetailsFragment,
    val playlist: Playlist,
    val playlistSource: PlaylistSource
) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.updateAndRefresh(playlist.copy(
            playlistSource = playlistSource.copy(
                server = playlistSource.server.copy(url = ServerUrl.parse(p1))
            )
        ))
    }
}
