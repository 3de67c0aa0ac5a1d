package matching

import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.utils.findContainingOrNull
import yg.CategoryEntity

/** The playlist whose id range holds the channel's id, or null. */
fun findCategoryFor(channel: MediaTrack, categories: List<CategoryEntity>): CategoryEntity? =
    findContainingOrNull(channel.id, categories)
