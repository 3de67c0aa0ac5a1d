/*
 * Wraps the data_id field of RealmChannel in a property reference for query helpers. Unlike the
 * reference objects beside it, this is a class, so each caller builds its own instance.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor

class ChannelRef : PropertyReference1Impl(RealmChannel::class.java, StringDecryptor.decrypt("ScKit-39fc564d88b7f174c0641386683e4a1d","ScKit-0738c71dc2253df3"), StringDecryptor.decrypt("ScKit-a4246633f07c3bbe8f65dba0a791f0d8a3ee33c70c1e5ca012b96e7204fca0aa","ScKit-0738c71dc2253df3"), 0)
{
    override fun get(receiver: Any?) = (receiver as RealmChannel).data_id
}
