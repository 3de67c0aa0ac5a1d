/*
 * Provides a singleton property reference over RealmCategoryUserData that query helpers can take
 * in place of a field name; the two decoded strings fill the reference's name and signature slots.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmCategoryUserData
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor as StringDecoder

/**
 * Reads hidden. FindLatestContent matches it against true.
 */
object CategoryUserDataPropertyRef : PropertyReference1Impl(
    RealmCategoryUserData::class.java,
    StringDecoder.decode("ScKit-f6ffdc854c9e1aa55cab6a555104fbc6", "ScKit-c4f4951b5feaba70"),
    StringDecoder.decode("ScKit-7fc70735cdb49f60c72229d937b0378b", "ScKit-9ea79f47995383b8"),
    0
) {
    /**
     * The unchecked cast makes any other receiver, null included, throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmCategoryUserData).hidden
    }
}
