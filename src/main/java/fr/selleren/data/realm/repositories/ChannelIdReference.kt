/*
 * Exposes the id field of RealmChannel as a Kotlin property reference object. It can be used
 * wherever channel queries expect a field selector.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor

/** Property reference reading the id of a [RealmChannel]. */
object ChannelIdReference : PropertyReference1Impl(
    RealmChannel::class.java,
    StringDecryptor.decrypt("ScKit-129557888323df979de08d4850a87c6e", "ScKit-74937b7e55a43b49"),
    StringDecryptor.decrypt("ScKit-f9d80f97b3b021f0bee61c4c1643547c", "ScKit-74937b7e55a43b49"),
    0
) {
    /**
     * A receiver that is null or is not a RealmChannel makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmChannel).id
}
