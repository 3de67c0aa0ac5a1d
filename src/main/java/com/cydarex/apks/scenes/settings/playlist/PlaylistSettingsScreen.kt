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
import androidx.core.os.bundleOf
import androidx.fragment.app.findFragment
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.scenes.live_tv.fragments.InputDialogFragment
import com.cydarex.apks.scenes.settings.PlaylistSettingsFragment
import com.cydarex.apks.scenes.settings.PlaylistSettingsUpdater
import com.cydarex.apks.utils.getDisplayTitle
import com.smartplay.nextv.R
import grid.navigateSettings
import playlists.Playlist
import strings.StringDecryptor as StringDecoder
import yg.Category

/**
 * One playlist's settings: its details, its categories, its TMDB key, and deleting it. Called in
 * the compiled form of a composable, as PlaylistSettingsContent calls it.
 */
fun PlaylistSettingsScreen(playlist: Playlist, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { PlaylistSettings(playlist) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
private fun PlaylistSettings(playlist: Playlist) {
    val fragment = LocalView.current.findFragment<PlaylistSettingsFragment>()
    val navController = fragment.findNavController()
    // The routes and argument names of the settings graph (SettingsHostFragment).
    val details = StringDecoder.decode("ScKit-c477d1a8900d98f53cb5bd3ed5b360e92f09b89b5499b03cd189a9ea367fabaf", "ScKit-26b52e300660a2c9")
    val liveCategories = StringDecoder.decode("ScKit-3f8d29bf1a7bc70aefc70da28cc31c45cd1b19c11932783310264e4a5ef30a97", "ScKit-49ec33f1cc5c72e6")
    val categories = StringDecoder.decode("ScKit-19b6636e646f56a44c9acaa5ac43166c053cfa7cf90b680c7b87d605f3eefc0676305c2a3b2823940545fc8feec27907", "ScKit-26b52e300660a2c9")
    val categoryArgKey = StringDecoder.decode("ScKit-1841cf49f1a8e1eb40f3a4f82631df8d", "ScKit-49ec33f1cc5c72e6")
    val typeArgKey = StringDecoder.decode("ScKit-673b4354715b17531a5da2e099ff573b", "ScKit-26b52e300660a2c9")
    val openCategories = { key: Category.CategoryKey ->
        navController.navigate(navController.graph.findNode(categories)!!.id, bundleOf(categoryArgKey to playlist.id, typeArgKey to key))
    }
    Column(Modifier.padding(16.dp)) {
        Text(playlist.getDisplayTitle())
        Row(stringResource(R.string.playlist_details)) { navController.navigateSettings(details + playlist.id) }
        Row(stringResource(R.string.live_tv)) { openCategories(Category.CategoryKey.Live) }
        Row(stringResource(R.string.movies)) { openCategories(Category.CategoryKey.Movies) }
        Row(stringResource(R.string.series)) { openCategories(Category.CategoryKey.Series) }
        Row(stringResource(R.string.channels)) { navController.navigateSettings(liveCategories + playlist.id) }
        val tmdbKey = stringResource(R.string.tmdb_key)
        Row(tmdbKey) {
            InputDialogFragment.DialogLauncher.show(
                tmdbKey, playlist.preferences.tmDbKey, PlaylistSettingsUpdater(fragment, playlist), fragment.parentFragmentManager
            )
        }
        Row(stringResource(R.string.delete_playlist)) { fragment.deleteProfile(playlist.name) }
    }
}

@Composable
private fun Row(title: String, onClick: () -> Unit) {
    Text(title, Modifier.padding(vertical = 8.dp).clickable(onClick = onClick))
}
