package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** The user's settings for one category; one row per category. */
open class RealmCategoryUserData : RealmObject() {
    @PrimaryKey
    var categoryId: Long = 0

    /** The user hid this category. */
    @RealmField(name = "ScKit-f6ffdc854c9e1aa55cab6a555104fbc6")
    var hidden: Boolean = false
}
