package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's data for one series; keyed by the series id. */
open class RealmSeriesUserData : RealmObject() {
    @PrimaryKey
    @RealmField(name = "ScKit-832fd7db7164bd85566078a5e31b6e33")
    var id: Long = 0

    var favorite: RealmFavorite? = null

    /** The last playback of one of its episodes. */
    var playback: RealmPlayback? = null
}
