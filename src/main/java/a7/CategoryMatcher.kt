package a7

import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.utils.findContainingOrNull
import yg.CategoryEntity

/** The playlist among [categories] whose id range holds the channel. */
object CategoryMatcher {
    fun match(track: MediaTrack, categories: List<CategoryEntity>): CategoryEntity? = track.id.findContainingOrNull(categories)
}
