package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's data for one channel (playback position, favorite); keyed by the channel id. */
open class RealmChannelUserData : RealmObject() {
    @PrimaryKey
    @RealmField(name = "ScKit-de3f9882d0a274384c3b363c589c04c0")
    @RealmField(name = "ScKit-adc4242187289b00f5b4651f9e2451b8")
    @RealmField(name = "ScKit-84fb51b482f5d3268b9a8e05fa4d81ed")
    var id: Long? = null

    var trackNumber: Long = 0

    @RealmField(name = "ScKit-5cd199f24da79601111334d9087f9ceb")
    var playback: RealmPlayback? = null

    @RealmField(name = "ScKit-d410d9afc288f574fdb0a47c1cad38f9")
    var favorite: RealmFavorite? = null

    var explicit: Boolean = false

    /** The channel this data belongs to: the same value as [id] (not a stored field). */
    val channelId: Long?
        get() = id

    /** The favorite marker under the name the favorites code reads (not a stored field). */
    val favoriteUserData: RealmFavorite?
        get() = favorite

    /** Same as [id]; the favorites and channel lookups query it under this name (not a stored field). */
    val data_id: Long?
        get() = id
}
