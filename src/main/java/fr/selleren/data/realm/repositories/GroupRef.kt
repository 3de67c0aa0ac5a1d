/*
 * Exposes the groupKey field of RealmGroup as a one-argument property reference for query helpers;
 * get casts its receiver to RealmGroup.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmGroup

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor

object GroupRef : PropertyReference1Impl(RealmGroup::class.java, StringDecryptor.decrypt("ScKit-4c4fc96d7c1fb4287f31b93a74e17ad2","ScKit-4c9c4ba6e873aa9e"), StringDecryptor.decrypt("ScKit-eb65eb2c95456d968e6606892614f166","ScKit-4c9c4ba6e873aa9e"), 0)
{
    override fun get(receiver: Any?) = (receiver as RealmGroup).groupKey
}
