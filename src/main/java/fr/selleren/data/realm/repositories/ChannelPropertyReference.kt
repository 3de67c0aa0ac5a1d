/*
 * Exposes the id field of RealmChannel as a Kotlin property reference. Its get reads the same
 * field as ChannelIdReference.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor

/** Property reference reading the id of a [RealmChannel]. */
object ChannelPropertyReference : PropertyReference1Impl(
    RealmChannel::class.java,
    StringDecryptor.decrypt("ScKit-d7b760513e8257b623e47ef3cedb060a", "ScKit-bdfcaa7458716bae"),
    StringDecryptor.decrypt("ScKit-ac19bdda6bd1f63b8151061ce0b8fcdd", "ScKit-bdfcaa7458716bae"),
    0
) {
    /**
     * Casting any other receiver, or null, throws rather than yielding null.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmChannel).id
}
