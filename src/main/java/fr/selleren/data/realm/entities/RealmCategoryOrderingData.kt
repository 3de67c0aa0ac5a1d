package fr.selleren.data.realm.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's channel order inside one category; keyed by the category id. */
open class RealmCategoryOrderingData : RealmObject() {
    @PrimaryKey
    @RealmField(name = "ScKit-13a7b7f9225da5c95ad30ba275480411")
    var id: Long? = null

    /** Epoch milliseconds of the last change. */
    var updatedAt: Long = 0

    /** Channel ids in the user's order. */
    var orderedIds: RealmList<Long> = RealmList()
}
