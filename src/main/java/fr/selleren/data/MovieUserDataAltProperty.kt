package fr.selleren.data

import fr.selleren.data.realm.entities.RealmMovieUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

// Property reference reading id from RealmMovieUserData; name and signature are stored encoded.
object MovieUserDataAltProperty: PropertyReference1Impl(RealmMovieUserData::class.java, StringDecoder.decode("ScKit-ba286a9bd18ce220b3f5e2117a1a672e", "ScKit-a3c48c1129c6f635"), StringDecoder.decode("ScKit-a494c3b0e037b9cac0d1591e21e81e16", "ScKit-a3c48c1129c6f635"), 0) {
  /**
   * Returns the same id value as MovieUserDataProperty; a null receiver or one that is not a
   * RealmMovieUserData throws at the cast.
   */
  override fun get(receiver: Any?): Any? {
      return (receiver as RealmMovieUserData).id
  }
}
