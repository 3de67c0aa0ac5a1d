/*
 * Wraps the id field of RealmCategoryOrderingData as a Kotlin property reference. The channel
 * repository passes it to equalToLong to look up the ordering row of a category.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmCategoryOrderingData
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor

/** Property reference reading the id of a [RealmCategoryOrderingData]. */
object CategoryOrderingDataReference : PropertyReference1Impl(
    RealmCategoryOrderingData::class.java,
    StringDecryptor.decrypt("ScKit-13a7b7f9225da5c95ad30ba275480411", "ScKit-8981805a5a93964d"),
    StringDecryptor.decrypt(
        "ScKit-d2d027a3092c99004fcc1e0d95d09fba44707f986f0e49cda013ccd823f71855",
        "ScKit-8981805a5a93964d"
    ),
    0
) {
    /**
     * The cast is unchecked, so a receiver of any other type, or null, throws instead of returning
     * a value.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmCategoryOrderingData).id
}
