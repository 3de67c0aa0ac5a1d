/*
 * Exposes the channelId field of RealmChannelUserData as a Kotlin property reference. Query
 * helpers that take such references can use it to match per-channel user data by channel id.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannelUserData
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor

/** Property reference reading the channel id of a [RealmChannelUserData]. */
object ChannelUserDataReference : PropertyReference1Impl(
    RealmChannelUserData::class.java,
    StringDecryptor.decrypt("ScKit-bd00ef79b9515c6425c04869225343ff", "ScKit-6a5c41f937763a40"),
    StringDecryptor.decrypt(
        "ScKit-14bc86b7959f082357ae4515ac2745d5a734887784f9455c037eae7e7f7c5881",
        "ScKit-6a5c41f937763a40"
    ),
    0
) {
    /**
     * The cast throws for null or for any receiver that is not a RealmChannelUserData.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmChannelUserData).channelId
}
