/*
 * Wraps the group_id field of RealmGroupOrderingData in a property reference. findFavoritesSuspend
 * passes it to equalToString to find the ordering row for the favorites group.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmGroupOrderingData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor

object GroupOrderingRef : PropertyReference1Impl(RealmGroupOrderingData::class.java, StringDecryptor.decrypt("ScKit-30cde1c7711364be3b8287410a84ce1d","ScKit-db057c41ee8ddb69"), StringDecryptor.decrypt("ScKit-bb3d4cd78a67dd2d0d2351cd0b8cbfa1bebf0b8c959bc4fd738f77c265606884","ScKit-db057c41ee8ddb69"), 0)
{
    override fun get(receiver: Any?) = (receiver as RealmGroupOrderingData).group_id
}
