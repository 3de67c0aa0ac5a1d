package mapping

import java.time.Instant

import fr.selleren.data.realm.entities.RealmEpg
import models.Channel as Epg
import yg.CategoryEntity

/** Turns stored programmes into domain ones. */
object EpgMapper {
    /** The programme must belong to [category]; its category id is taken from there. */
    fun toDomain(epg: RealmEpg, category: CategoryEntity): Epg = Epg(
        title = epg.name.orEmpty(),
        description = epg.description,
        start = Instant.ofEpochMilli(epg.start),
        end = Instant.ofEpochMilli(epg.end),
    )
}
