/*
 * Builds the playlist-switch label. An empty list is checked first, so it gives the add-a-playlist
 * string even when a playlist is selected. No selection gives switch_playlist alone. Otherwise a
 * decoded string, the selection's display title and ")" are appended.
 */
package com.cydarex.apks.scenes.tabs

import com.cydarex.apks.utils.getDisplayTitle
import com.smartplay.nextv.R
import strings.StringDecryptor as StringDecoder
import yg.CategoryEntity

class PlaylistTitleResolver(private val fragment: HomeFragment) {
    suspend fun invoke(selectedPlaylist: CategoryEntity?, playlists: List<CategoryEntity>): String {
        return when {
            playlists.isEmpty() -> fragment.getString(R.string.add_a_playlist)
            selectedPlaylist == null -> fragment.getString(R.string.switch_playlist)
            else -> fragment.getString(R.string.switch_playlist) + StringDecoder.decode("ScKit-3bf08574a9d3d69e58cdecc5077a4232", "ScKit-8d4aa16889bb8d08") + getDisplayTitle(selectedPlaylist) + ")"
        }
    }
}
