package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** One EPG programme imported for a playlist (category); re-imports replace it by [id]. */
open class RealmEpg : RealmObject() {
    /** Unique per programme, e.g. category id + channel key + start. */
    @PrimaryKey
    var id: String = ""

    /** Playlist (category) the programme was imported for. */
    @Index
    var categoryId: Long = 0

    /** Channel key from the EPG feed; matched against a channel's epgId or url. */
    @Index
    @RealmField(name = "ScKit-727a034e315f5bd96f616532fec3aa3c")
    var channelKey: String = ""

    var channelId: Long? = null

    /** Programme title. */
    var name: String? = null

    var description: String? = null

    /** Start and end, epoch milliseconds. */
    var start: Long = 0

    @RealmField(name = "ScKit-cc208b5c8f006f48f831668a8179b5ea")
    var end: Long = 0
}
