package ah

import fr.selleren.domain.entities.MediaTrack
import yg.Category
import yg.CategoryEntity

/** The stored categories and live channels of the playlists. */
interface ChannelRepository {
    fun findCategories(key: Category.CategoryKey, source: CategoryEntity): List<Category>

    suspend fun saveCategories(key: Category.CategoryKey, source: CategoryEntity, categories: Map<Long, String>)

    /** Replaces the stored live channels of the playlist [source], each with its category ids. */
    suspend fun saveChannels(source: CategoryEntity, channels: Map<MediaTrack, Set<Long>>)

    /** Hides the category from the browse screens, or shows it again. */
    suspend fun setHidden(categoryId: Long, hidden: Boolean)

    /**
     * The channel [trackId] wherever the playlists list it (the same guide id, else the same name): a copy per
     * category that lists it, that category's id in its trackNumber.
     */
    suspend fun loadChannels(trackId: Long): List<MediaTrack>

    /** The channel [channelId] in the other playlists or categories that list it, once each. */
    suspend fun findOtherSources(channelId: Long): List<MediaTrack> =
        loadChannels(channelId).filter { it.id != channelId }.distinctBy { it.id }
}
