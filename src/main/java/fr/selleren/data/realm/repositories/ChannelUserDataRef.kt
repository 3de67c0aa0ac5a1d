/*
 * Wraps the data_id field of RealmChannelUserData in a property reference. findChannelByIdSuspend
 * passes it to equalToLong, so the user-data lookup matches rows whose data_id equals the
 * requested channel id.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannelUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor

object ChannelUserDataRef : PropertyReference1Impl(RealmChannelUserData::class.java, StringDecryptor.decrypt("ScKit-de3f9882d0a274384c3b363c589c04c0","ScKit-14ac64ebdac2bbae"), StringDecryptor.decrypt("ScKit-d1a71409bfc232acf03c83a64bc5164f0ba9e538f39be5e71952363d4c504d97","ScKit-14ac64ebdac2bbae"), 0)
{
    override fun get(receiver: Any?) = (receiver as RealmChannelUserData).data_id
}
