package fr.selleren.data

import fr.selleren.data.realm.entities.RealmChannelUserData

import kotlin.jvm.internal.PropertyReference1Impl

import strings.StringDecryptor as StringDecoder

// Property reference reading id from RealmChannelUserData; name and signature are stored encoded.
object ChannelUserDataSecondProperty : PropertyReference1Impl(RealmChannelUserData::class.java, StringDecoder.decode("ScKit-84fb51b482f5d3268b9a8e05fa4d81ed", "ScKit-f98a99a641b258e7"), StringDecoder.decode("ScKit-77a7caae38a2446a786e1c0f0663b5f83079b8cfe7e9e4917f1f2a7ea5e10e09", "ScKit-f98a99a641b258e7"), 0) {
  /**
   * Returns the same id value as ChannelUserDataFirstProperty, boxed as Any?; a null or mistyped
   * receiver throws at the cast.
   */
  override fun get(receiver: Any?) : Any? = (receiver as RealmChannelUserData).id
}
