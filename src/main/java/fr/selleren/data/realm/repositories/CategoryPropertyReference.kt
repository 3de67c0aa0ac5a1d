package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmCategory
import kotlin.jvm.internal.PropertyReference1Impl

/** Property reference reading the content kind (type) of a [RealmCategory]. */
object CategoryPropertyReference : PropertyReference1Impl(RealmCategory::class.java, "type", "getType()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RealmCategory).type
}
