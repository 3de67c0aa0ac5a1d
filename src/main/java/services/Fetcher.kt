package services

import fr.selleren.domain.entities.TrackItem as SettingItem

/** Reads the trending movies (TMDB). */
interface Fetcher {
    suspend fun fetchTrending(): List<SettingItem>
}
