/*
 * Exposes the group_id field of RealmCategory as a one-argument property reference, so query
 * helpers that take a KProperty1 can name that field; get casts its receiver, so anything other
 * than a RealmCategory throws ClassCastException.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmCategory

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor

object CategoryRef : PropertyReference1Impl(RealmCategory::class.java, StringDecryptor.decrypt("ScKit-f85002c5e72cd3a47e6da0a9760f4a39","ScKit-1dbcbfdac18ac187"), StringDecryptor.decrypt("ScKit-16fdffd56a5a654e213b4a6f4fb1b931","ScKit-1dbcbfdac18ac187"), 0)
{
    override fun get(receiver: Any?) = (receiver as RealmCategory).group_id
}
