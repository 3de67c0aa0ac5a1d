/*
 * Wraps the favoriteUserData field of RealmChannelUserData in a property reference. get returns
 * the field as it is, and it may be null, as the safe call on the same field in
 * findFavoritesSuspend shows.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannelUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor

class ChannelUserFavoriteRef : PropertyReference1Impl(RealmChannelUserData::class.java, StringDecryptor.decrypt("ScKit-c8aaef772b5d186fa5cb875af259c326","ScKit-f45042ff7c76e1b0"), StringDecryptor.decrypt("ScKit-c21b1236fb452500cbcf9c072855c7a9b106da7a0d69a7d0c90f3ec735404eec48f6561969ed53cf4c2a5c548ef562b0bcc18fc5f4d4a14c8c044cd7e1b48842","ScKit-f45042ff7c76e1b0"), 0)
{
    override fun get(receiver: Any?) = (receiver as RealmChannelUserData).favoriteUserData
}
