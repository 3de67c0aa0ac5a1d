package fr.selleren.data

import fr.selleren.data.realm.entities.RealmEpisodeUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

// Property reference reading id from RealmEpisodeUserData; name and signature are stored encoded.
object EpisodeUserDataProperty: PropertyReference1Impl(RealmEpisodeUserData::class.java, StringDecoder.decode("ScKit-c1ba006676ad3f3afd695b636299aca9", "ScKit-fcd9b6a15ea8c8a4"), StringDecoder.decode("ScKit-bf0a250211f89b45da3b650926505089a7fb3395f9fe669db077d4665623cf80", "ScKit-fcd9b6a15ea8c8a4"), 0) {
  /**
   * Reads id directly with no reflective lookup; a null receiver or one that is not a
   * RealmEpisodeUserData throws at the cast.
   */
  override fun get(receiver: Any?): Any? {
        return (receiver as RealmEpisodeUserData).id
  }
}
