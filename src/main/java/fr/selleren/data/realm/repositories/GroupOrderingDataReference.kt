/*
 * Wraps the id field of RealmGroupOrderingData as a property reference. The channel repository
 * passes it to equalToString to find a group's ordering row by its string id.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmGroupOrderingData
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor

/** Property reference reading the id of a [RealmGroupOrderingData]. */
object GroupOrderingDataReference : PropertyReference1Impl(
    RealmGroupOrderingData::class.java,
    StringDecryptor.decrypt("ScKit-1ba709a2e06476968822e8c788565068", "ScKit-70bd835a1d73176a"),
    StringDecryptor.decrypt(
        "ScKit-37caa36aaa57548cb6d9459ec65c1e03e38e95e7bdb52d016b65f1e503a3d7d9",
        "ScKit-70bd835a1d73176a"
    ),
    0
) {
    /**
     * The cast throws for null or for any receiver that is not a RealmGroupOrderingData.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmGroupOrderingData).id
}
