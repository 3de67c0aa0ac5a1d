package fr.selleren.data.realm.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's channel order inside one channel group (e.g. Favorites); keyed by the group key. */
open class RealmGroupOrderingData : RealmObject() {
    @PrimaryKey
    @RealmField(name = "ScKit-1ba709a2e06476968822e8c788565068")
    @RealmField(name = "ScKit-30cde1c7711364be3b8287410a84ce1d")
    var id: String? = null

    /** Epoch milliseconds of the last change. */
    var updatedAt: Long = 0

    /** Channel ids in the user's order. */
    var orderedIds: RealmList<Long> = RealmList()

    /** The group this order is for: the same value as [id] (not a stored field). */
    val group_id: String?
        get() = id
}
