/*
 * Builds one MediaTrack for a channel id by reading its user data and channel rows from Realm,
 * loading its programs, and handing all three to ChannelMapper.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmChannelUserData
import fr.selleren.domain.entities.MediaTrack

import mappers.ChannelMapper

import realmdb.equalToLong as equalNumber
import fr.selleren.data.realm.repositories.ChannelPropertyReference as FindChannelByIdSuspendChannelRef

public suspend fun RealmChannelRepository.findChannelByIdSuspend(id: Long): MediaTrack {
    val userDataQuery = database.realm.where(RealmChannelUserData::class.java)
    userDataQuery.equalNumber(ChannelUserDataRef, id)
    userDataQuery.limit(1L)
    // findFirst may return null when the channel has no user data, and that null is passed to the
    // mapper unchanged.
    val userData = userDataQuery.findFirst()
    val channelQuery = database.realm.where(RealmChannel::class.java)
    channelQuery.equalNumber(FindChannelByIdSuspendChannelRef, id)
    channelQuery.limit(1L)
    // The channel row is required: if no channel matches the id, the !! throws
    // NullPointerException before any programs are loaded.
    val channel = channelQuery.findFirst()!!
    val programOrder = realmEpgRepository.findProgramsByChannelId(id)
    return ChannelMapper.map(channel, userData, programOrder)
}
