package contracts

import ch.PageRange
import fr.selleren.domain.entities.TrackItem
import yg.CategoryEntity

/** Movies of one playlist. (Not the same contract as ch.ItemContent, which lists channels.) */
interface ItemContent {
    suspend fun fetchByQuery(query: CategoryEntity, range: PageRange): List<TrackItem>
}
