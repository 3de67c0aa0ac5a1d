package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's data for one series episode; keyed by the episode id. */
open class RealmEpisodeUserData : RealmObject() {
    @PrimaryKey
    @RealmField(name = "ScKit-c1ba006676ad3f3afd695b636299aca9")
    var id: Long? = null

    var startTime: Long = 0

    var playback: RealmPlayback? = null
}
