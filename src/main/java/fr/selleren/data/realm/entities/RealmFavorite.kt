package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/** Favorite marker stored inside a channel's or movie's user data. */
@RealmClass(embedded = true)
open class RealmFavorite : RealmObject() {
    /** Epoch milliseconds when the item was made a favorite. */
    var addedAt: Long = 0

    /** Position among the favorites. */
    var order: Int = 0

    var hidden: Boolean = false
}
