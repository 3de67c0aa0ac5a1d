/*
 * Saves a copy of the playlist whose preferences carry the entered tmDbKey, through the settings
 * fragment's updateAndRefresh.
 */
package com.cydarex.apks.scenes.settings

import playlists.Playlist

class PlaylistSettingsUpdater(
    val fragment: PlaylistSettingsFragment,
    val playlist: Playlist
) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.updateAndRefresh(
                playlist.copy(preferences = playlist.preferences.copy(tmDbKey = p1)))
    }
}
