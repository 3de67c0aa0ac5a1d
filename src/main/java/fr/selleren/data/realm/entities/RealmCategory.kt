package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A stored content category (live, movie or series) of a playlist. */
open class RealmCategory : RealmObject() {
    @PrimaryKey
    var id: Long = 0

    /** Kind of content, as the ordinal of the category kind (Live = its ordinal). */
    var type: Int = 0

    var name: String = ""

    /** Group the category belongs to (read by CategoryRef). */
    var group_id: Long = 0
}
