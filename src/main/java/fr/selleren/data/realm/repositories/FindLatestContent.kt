/*
 * Collects at most 100 RealmChannel records as ChannelMedia for a coroutine caller. An optional
 * ContentFilter supplies an id range that bounds both the category and the channel queries.
 * Category user data flagged hidden removes categories from the candidate set. Channels must then
 * belong to a remaining category whose CategoryPropertyReference value equals the Live ordinal.
 * Channel user data is joined by channel id before mapping.
 */
package fr.selleren.data.realm.repositories

import content.Category
import content.ContentFilter
import fr.selleren.data.realm.entities.RealmCategory
import fr.selleren.data.realm.entities.RealmCategoryUserData
import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmChannelUserData
import fr.selleren.domain.utils.idRange
import io.realm.Sort
import kotlinx.coroutines.CoroutineScope
import mapping.ChannelMedia
import strings.StringDecryptor as StringDecoder
import realmdb.RealmQueryHelper

class FindLatestContent(private val parentalLevel:ContentFilter?,private val realmChannelRepository: RealmChannelRepository):suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> {

        // A null filter gives a null range, and then neither categories nor channels are
        // range-checked.
        val idRange= parentalLevel?.idRange()
        val realm=realmChannelRepository.realmHolder.realm

        val userDataCategories=realm
            .where(RealmCategoryUserData::class.java).also {
            RealmQueryHelper.equalToBoolean(it,CategoryUserDataPropertyRef,true) }
            .findAll().associateBy { it.categoryId }


        val categories = realm
            .where(RealmCategory::class.java).also {
                RealmQueryHelper.equalToInt(it,CategoryPropertyReference, Category.Kind.Live.ordinal)
            }
            .findAll().associateBy { it.id }.keys.filter {
                // For example, range 1..50 with hidden ids {7} keeps 3 but drops 7 (hidden) and 60
                // (out of range).
                it !in userDataCategories.keys && (idRange==null || idRange.contains(it))
            }.toTypedArray()

        val channelQuery=realm.where(RealmChannel::class.java)
        if(idRange!=null){
            // Realm's between is inclusive at both ends, matching ClosedRange.contains above.
            channelQuery.between(StringDecoder.decode("ScKit-b5fd3bec68b432fa91f45ac305e5f123",
                "ScKit-f91f655d2652ac6c"), idRange.start, idRange.endInclusive)
        }

        channelQuery.isNotNull(StringDecoder.decode("ScKit-117026bbc57e36c4454f6c838a7b518e",
            "ScKit-f91f655d2652ac6c"))

        // take(100) runs after the category filter: with 300 sorted channels of which 150 pass,
        // the first 100 of those 150 are kept. With no hidden user data, the category list is not
        // consulted.
        RealmQueryHelper.sortBy(channelQuery,ChannelPropertyRef,Sort.DESCENDING)
        // With category user data present, only channels in one of the remaining categories are kept
        val chunks=(if(userDataCategories.isNotEmpty())
                channelQuery.findAll().filter { channel -> channel.categoryIds.any { it in  categories } }
            else channelQuery.findAll()).take(100)
        // associateBy keeps the last record per channelId, and channels without a record get null
        // user data.
        val userData=realm.where(RealmChannelUserData::class.java).findAll().associateBy { it.channelId }

        val media=chunks.map { channel -> ChannelMedia.create(channel, userData[channel.id], null) }

        return media
    }
}
