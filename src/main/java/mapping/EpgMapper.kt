package mapping

import fr.selleren.data.realm.entities.RealmEpg
import model.Epg
import yg.CategoryEntity

/** Turns stored programmes into domain ones. */
object EpgMapper {
    /** The programme must belong to [category]; its category id is taken from there. */
    fun toDomain(epg: RealmEpg, category: CategoryEntity): Epg = Epg(
        id = epg.id,
        categoryId = category.id,
        channelKey = epg.channelKey,
        channelId = epg.channelId,
        title = epg.name,
        description = epg.description,
        start = epg.start,
        end = epg.end,
    )
}
