package fr.selleren.data

import fr.selleren.data.realm.entities.RealmSeriesUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

// Property reference reading id from RealmSeriesUserData; name and signature are stored encoded.
object SeriesUserDataProperty: PropertyReference1Impl(RealmSeriesUserData::class.java, StringDecoder.decode("ScKit-832fd7db7164bd85566078a5e31b6e33", "ScKit-08c4ffbd02564dad"), StringDecoder.decode("ScKit-19b76271df5ab1494a2265a944f9fee1", "ScKit-08c4ffbd02564dad"), 0) {
    /**
     * Reads id with a direct call; the unchecked cast throws for a null receiver or any type
     * other than RealmSeriesUserData.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSeriesUserData).id
    }
}
