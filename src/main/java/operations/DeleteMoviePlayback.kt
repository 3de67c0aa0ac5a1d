package operations

import fr.selleren.data.realm.entities.RealmMovieUserData
import io.realm.Realm
import realmdb.RealmQueryHelper

/** Marks the position kept for a movie as deleted (a write transaction's block). */
class DeleteMoviePlayback(private val id: Long) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        RealmQueryHelper.equalTo(realm.where(RealmMovieUserData::class.java), RealmMovieUserData::id, id).findAll()
            .forEach { it.playback?.deleted = true }
    }
}
