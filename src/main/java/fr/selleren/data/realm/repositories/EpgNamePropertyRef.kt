/*
 * Provides a property reference to the name field of a RealmEpg, for code that takes a KProperty1
 * rather than a lambda.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmEpg

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

object EpgNamePropertyRef : PropertyReference1Impl(RealmEpg::class.java, StringDecoder.decode("ScKit-9fc5452c1a078abf0d05f4161c7adb8b", "ScKit-25f3b838395cf639"), StringDecoder.decode("ScKit-b2418e5e5c860ae81b917b656b42ebe6", "ScKit-25f3b838395cf639"), 0) {
    /**
     * Casts the receiver unchecked, so passing anything other than a RealmEpg throws
     * ClassCastException.
     */
    override fun get(`receiver`: Any?): Any? = (`receiver` as RealmEpg).name
}
