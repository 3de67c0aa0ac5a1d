/*
 * Collects the visible favorite channels as MediaTracks. It reads user-data rows that have a
 * favorite entry and keys them by channel id. It then loads the matching channels and their
 * program lists and maps each channel. If an ordering record exists for the favorites group, that
 * record sets the order.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmChannelUserData
import fr.selleren.data.realm.entities.RealmGroupOrderingData
import fr.selleren.domain.entities.MediaTrack

import mappers.ChannelMapper

import model.ChannelGroup

import request.Groups

import realmdb.equalToString as equalHash

import strings.StringDecryptor

public suspend fun RealmChannelRepository.findFavoritesSuspend(groups: Groups): List<MediaTrack> {
    val userDataQuery = database.realm.where(RealmChannelUserData::class.java)
    userDataQuery.isNotNull(StringDecryptor.decrypt("ScKit-d410d9afc288f574fdb0a47c1cad38f9","ScKit-3c1fddf0dd16d8d4"))
    // refresh brings this Realm instance up to its latest committed state before findAll runs, so
    // writes from other threads are seen.
    userDataQuery.getRealm().refresh()
    userDataQuery.limit(groups.limit)
    // The filter drops rows whose favoriteUserData or hidden flag is null, since null == false is
    // false. associateBy keeps the last row for a duplicate data_id.
    val stubs = userDataQuery.findAll()
            .filter { it.favoriteUserData?.hidden == false }
            .sortedWith(FallbackKeyComparatorHelper<RealmChannelUserData>())
            .associateBy { it.data_id }
    val channelQuery = database.realm.where(RealmChannel::class.java)
    channelQuery.`in`(StringDecryptor.decrypt("ScKit-8a5eaa87e8020a71d62f977360d92dcd","ScKit-3c1fddf0dd16d8d4"), stubs.keys.toTypedArray())
    val channels = channelQuery.findAll()
    val orderingQuery = database.realm.where(RealmGroupOrderingData::class.java)
    // The ordering row is matched by the legacy id of the Favorites group through
    // GroupOrderingRef; findFirst yields null when none is stored.
    orderingQuery.equalHash(GroupOrderingRef, ChannelGroup.Identifier.Favorites.legacyId)
    val ordering = orderingQuery.findFirst()
    val epgProgramLists = findProgramLists(channels.map { it.id })
    val favorites = channels.map { channel ->
        ChannelMapper.map(channel, stubs[channel.id], epgProgramLists[channel.id])
    }
    
    // With no ordering record, favorites keep the order the channel query returned; otherwise ties
    // in that ordering fall back to each track's sort key.
    return if (ordering == null) {
        favorites
    } else {
        favorites.sortedWith(FallbackKeyComparator(GroupOrderingComparator<MediaTrack>(ordering)))
    }
}
