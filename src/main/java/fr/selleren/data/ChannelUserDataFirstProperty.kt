package fr.selleren.data

import fr.selleren.data.realm.entities.RealmChannelUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

// Property reference reading id from RealmChannelUserData; name and signature are stored encoded.
object ChannelUserDataFirstProperty: PropertyReference1Impl(RealmChannelUserData::class.java, StringDecoder.decode("ScKit-adc4242187289b00f5b4651f9e2451b8", "ScKit-3c7b43ba4194db71"), StringDecoder.decode("ScKit-655ef8c5ca5985827ccbc6023be5211f8189cf1dd1f193b086c0e1e8906abbc1", "ScKit-3c7b43ba4194db71"), 0) {
    /**
     * Reads id with a direct call; a receiver that is null or not a RealmChannelUserData makes
     * the cast throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmChannelUserData).id
    }
}
