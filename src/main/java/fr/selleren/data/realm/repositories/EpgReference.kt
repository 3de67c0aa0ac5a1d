/*
 * Exposes the channelId field of RealmEpg as a Kotlin property reference. Query helpers can use it
 * to match programme guide rows by channel id.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmEpg
import kotlin.jvm.internal.PropertyReference1Impl
import strings.StringDecryptor

/** Property reference reading the channel id of a [RealmEpg]. */
object EpgReference : PropertyReference1Impl(
    RealmEpg::class.java,
    StringDecryptor.decrypt("ScKit-6bf2142498720eec2018c92f222fd017", "ScKit-0ff0850dbaa047e4"),
    StringDecryptor.decrypt(
        "ScKit-8c4cb4924cf041a44249a7e0ffcfe287541ff11ce9a05a3bcdbb2725167faa1c",
        "ScKit-0ff0850dbaa047e4"
    ),
    0
) {
    /**
     * A null receiver, or one of another type, makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmEpg).channelId
}
