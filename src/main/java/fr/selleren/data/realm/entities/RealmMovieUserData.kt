package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's data for one movie; keyed by the movie id. */
open class RealmMovieUserData : RealmObject() {
    @PrimaryKey
    @RealmField(name = "ScKit-8f8d6f88fd7c6218acd128e847663627")
    @RealmField(name = "ScKit-ba286a9bd18ce220b3f5e2117a1a672e")
    var id: Long = 0

    var downloaded: Boolean = false

    var favorite: RealmFavorite? = null

    var playback: RealmPlayback? = null
}
