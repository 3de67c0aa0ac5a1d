/*
 * Provides a singleton property reference over RealmChannel that reads addedAt; FindLatestContent
 * passes it to RealmQueryHelper.sortBy with Sort.DESCENDING.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor as StringDecoder

object ChannelPropertyRef : PropertyReference1Impl(
    RealmChannel::class.java,
    StringDecoder.decode("ScKit-9d453ecbb488e2b8da56c45c4b19a91b", "ScKit-e1ffe869a87a9b43"),
    StringDecoder.decode("ScKit-8d084e970d8dd94b83b1f5da2762a14c6e2ec481b5d15bd72414dd16423d251b", "ScKit-e1ffe869a87a9b43"),
    0
) {
    /**
     * A null receiver or one that is not a RealmChannel makes the cast throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmChannel).addedAt
    }
}
