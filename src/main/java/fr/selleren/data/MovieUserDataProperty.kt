package fr.selleren.data

import fr.selleren.data.realm.entities.RealmMovieUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

// Property reference reading id from RealmMovieUserData; name and signature are stored encoded.
object MovieUserDataProperty : PropertyReference1Impl(RealmMovieUserData::class.java, StringDecoder.decode("ScKit-8f8d6f88fd7c6218acd128e847663627", "ScKit-51033674c0f1af37"), StringDecoder.decode("ScKit-b4bbbb4237633566e8fb17aa74c7d11b", "ScKit-51033674c0f1af37"), 0) {
    /**
     * Reads id with a direct call; any receiver other than a non-null RealmMovieUserData fails
     * the cast and throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmMovieUserData).id
    }
}
