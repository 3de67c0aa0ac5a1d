package operations

import fr.selleren.data.realm.entities.RealmSeriesUserData
import realmdb.RealmDatabase
import realmdb.RealmQueryHelper

/** The series an episode's progress is kept under: its user data row, made on first use. */
class EpisodeSourceLoader(private val database: RealmDatabase) {
    fun load(seriesId: Long): Long {
        RealmQueryHelper.write(database.realm) { realm ->
            val query = RealmQueryHelper.equalTo(realm.where(RealmSeriesUserData::class.java), RealmSeriesUserData::id, seriesId)
            if (query.findFirst() == null) realm.insertOrUpdate(RealmSeriesUserData().apply { id = seriesId })
        }
        return seriesId
    }
}
