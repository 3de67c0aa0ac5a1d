/*
 * Builds ChannelMedia for channels whose user data is not completed, for a coroutine caller. User
 * data with a non-null value in one field is loaded up to the request limit. Completed entries are
 * dropped, and the rest are ordered and keyed by channel id. Those ids select RealmChannel rows,
 * which are paired with their categories and user data.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmChannelUserData
import kotlinx.coroutines.CoroutineScope
import mapping.ChannelMedia
import strings.StringDecryptor as StringDecoder
import request.PendingRequest

class FindPendingContent(private val realmChannelRepository: RealmChannelRepository,private val parentalLevel:PendingRequest):suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> {
        val realm=realmChannelRepository.realmHolder.realm
        // The limit applies before the completion filter, so a limit of 20 with 5 completed
        // entries leaves at most 15 ids. Null playback counts as not completed.
        val userDataQuery=realm
            .where(RealmChannelUserData::class.java)
            .isNotNull(StringDecoder.decode("ScKit-5cd199f24da79601111334d9087f9ceb",
                "ScKit-37f84e2bd78e992b"))
            .limit(parentalLevel.limit)
            .findAll()
            .filter { it.playback?.isCompleted()!=true }.sortedWith(ChannelUserDataComparator()).associateBy{it.channelId}

        val usefulIds=userDataQuery.keys.toTypedArray()
        val pending=realm
            .where(RealmChannel::class.java)
            .also { it.`in`(StringDecoder.decode("ScKit-bb43e9a2c3c6fabb269e6c60cf95b3ab",
                "ScKit-37f84e2bd78e992b"), usefulIds) }
            .findAll()
        val categories=realmChannelRepository.findForChannels(pending.map { it.id })

        // The final order comes from RankComparator alone, not from the earlier
        // ChannelUserDataComparator sort.
        return pending.map { ChannelMedia.create(it, userDataQuery[it.id],categories[it.id()]) }.sortedWith(RankComparator())
    }
}
