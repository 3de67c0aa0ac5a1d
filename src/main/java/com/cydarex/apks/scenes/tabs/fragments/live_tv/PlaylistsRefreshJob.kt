package com.cydarex.apks.scenes.tabs.fragments.live_tv

import yg.CategoryEntity

/** Reloads the groups of the current playlist when the playlists change. */
class PlaylistsRefreshJob(private val model: HomeLiveTvViewModel) : suspend (List<CategoryEntity>) -> Unit {
    override suspend fun invoke(playlists: List<CategoryEntity>) = model.refresh()
}
