package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannelUserData
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor as StringDecoder

/**
 * Reads playback. Because this is a class rather than an object, each use creates a new instance.
 */
class ChannelUserDataPropertyRef : PropertyReference1Impl(
    RealmChannelUserData::class.java,
    StringDecoder.decode("ScKit-3e6fb6a7268df133f5d48a8d237f8951", "ScKit-ecb0efa350893247"),
    StringDecoder.decode("ScKit-71d8e288529d6b8113a803cf075596292af4929e635ee4a850d169c12a334da31c30404ca481764b2a9ed025f352ed52e7a1d5caf16acda245775f69c42bb6e3", "ScKit-ecb0efa350893247"),
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmChannelUserData).playback
    }

    /**
     * Same pattern for channelId; get throws ClassCastException when the receiver is not a
     * RealmChannelUserData. Used as a value, the name ChannelUserDataPropertyRef stands for this
     * object.
     */
    companion object : PropertyReference1Impl(RealmChannelUserData::class.java, StringDecoder.decode("ScKit-802bed8fca0e1e494170d623a0f8bef4", "ScKit-374f4bb963756ee8"), StringDecoder.decode("ScKit-b809b111d7025ce5fa2165ed0b945c9734c7cd3df899a64be016c6fc32d26a13", "ScKit-374f4bb963756ee8"), 0) {
        const val INSTANCE_ID: Int = 0

        override fun get(`receiver`: Any?): Any? = (`receiver` as RealmChannelUserData).channelId
    }
}
