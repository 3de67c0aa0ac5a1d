package com.cydarex.apks.scenes.settings.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.findFragment
import com.cydarex.apks.scenes.live_tv.fragments.InputDialogFragment
import com.cydarex.apks.scenes.settings.PlaylistSettingsFragment
import com.cydarex.apks.scenes.settings.PlaylistSettingsUpdater
import com.cydarex.apks.utils.getDisplayTitle
import com.smartplay.nextv.R
import playlists.Playlist

/**
 * One playlist's settings: its TMDB key, and deleting it. Its details, categories and channels
 * are screens of the settings graph whose routes are hidden; no code given here names them, so
 * no row leads there. Called in the compiled form of a composable, as PlaylistSettingsContent
 * calls it.
 */
fun PlaylistSettingsScreen(playlist: Playlist, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { PlaylistSettings(playlist) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
private fun PlaylistSettings(playlist: Playlist) {
    val fragment = LocalView.current.findFragment<PlaylistSettingsFragment>()
    Column(Modifier.padding(16.dp)) {
        Text(playlist.getDisplayTitle())
        val tmdbKey = stringResource(R.string.tmdb_key)
        Row(tmdbKey) {
            InputDialogFragment.DialogLauncher.show(
                tmdbKey, playlist.preferences.tmDbKey, PlaylistSettingsUpdater(fragment, playlist), fragment.parentFragmentManager
            )
        }
        Row(stringResource(R.string.delete_playlist)) { fragment.deleteProfile(playlist.id) }
    }
}

@Composable
private fun Row(title: String, onClick: () -> Unit) {
    Text(title, Modifier.padding(vertical = 8.dp).clickable(onClick = onClick))
}
