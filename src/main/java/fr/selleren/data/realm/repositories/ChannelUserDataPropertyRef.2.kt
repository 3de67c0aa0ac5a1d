package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannelUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

/**
 * Same pattern for channelId; get throws ClassCastException when the receiver is not a
 * RealmChannelUserData.
 */
object ChannelUserDataPropertyRef : PropertyReference1Impl(RealmChannelUserData::class.java, StringDecoder.decode("ScKit-802bed8fca0e1e494170d623a0f8bef4", "ScKit-374f4bb963756ee8"), StringDecoder.decode("ScKit-b809b111d7025ce5fa2165ed0b945c9734c7cd3df899a64be016c6fc32d26a13", "ScKit-374f4bb963756ee8"), 0) {
    override fun get(`receiver`: Any?): Any? = (`receiver` as RealmChannelUserData).channelId
}
