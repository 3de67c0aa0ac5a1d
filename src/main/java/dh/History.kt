package dh

import fr.selleren.data.realm.entities.RealmPlayback
import injection.inject
import io.realm.Realm
import realmdb.RealmDatabase
import realmdb.RealmQueryHelper

/**
 * The playback history of one kind of item, as the history settings clear it: the items played
 * that the store keeps, and the [playbacks] in Realm that the kind's recently watched list reads
 * (marked deleted).
 */
class History<T : Any>(private val store: DataStore, private val type: Class<T>, private val playbacks: (Realm) -> List<RealmPlayback?> = { emptyList() }) {
    fun clear() {
        store.clearWatched(type)
        val database: RealmDatabase by inject()
        RealmQueryHelper.write(database.realm) { realm -> playbacks(realm).forEach { it?.deleted = true } }
    }
}
