package repository

import ah.CategoryRepository
import yg.CategoryEntity

/** The playlists that the stored selection is restored from. */
class ItemRepository(private val categoryRepository: CategoryRepository) {
    fun getItems(): List<CategoryEntity> = categoryRepository.getAll()
}
