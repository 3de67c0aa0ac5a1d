package ah

import yg.Category
import yg.CategoryEntity

/** The stored categories of the playlists. */
interface ChannelRepository {
    fun findCategories(key: Category.CategoryKey, source: CategoryEntity): List<Category>

    suspend fun saveCategories(key: Category.CategoryKey, source: CategoryEntity, categories: Map<Long, String>)
}
