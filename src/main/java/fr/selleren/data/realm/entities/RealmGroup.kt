package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A stored channel group, looked up by its key. */
open class RealmGroup : RealmObject() {
    @PrimaryKey
    var groupKey: String = ""
}
