/*
 * Stores and reads channels, categories, per-category hidden flags and channel orderings in Realm.
 * Reads run directly on realmDb.realm, while every write goes through executeTransactionAwait, so
 * each delete-then-insert in saveCategories and saveChannels commits as a unit. The categories and
 * channels of one playlist source are bounded by source.idRange(), which lets a save replace
 * exactly that source's rows. The property reference objects of this package serve as field
 * selectors for the equalTo helpers. The injected content store supplies channel dates and full
 * tracks.
 */
package fr.selleren.data.realm.repositories

import yg.Category
import catalog.ChannelGroupEntry
import yg.ChannelGroupKey
import catalog.ChannelSet
import fr.selleren.data.realm.entities.RealmCategory
import fr.selleren.data.realm.entities.RealmCategoryOrderingData
import fr.selleren.data.realm.entities.RealmCategoryUserData
import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmGroupOrderingData
import fr.selleren.domain.entities.MediaTrack
import io.realm.Case
import models.ChannelModel
import paging.PageRequest
import realmdb.RealmDatabase
import realmdb.equalToBoolean
import realmdb.equalToInt
import realmdb.equalToLong
import realmdb.equalToString
import realmdb.executeTransactionAwait
import ah.ChannelRepository
import kotlinx.datetime.Instant
import io.realm.Sort
import yg.CategoryEntity
import fr.selleren.domain.utils.idRange
import fr.selleren.domain.utils.plusRangeStart

/**
 * Repository giving access to channels stored in a Realm database.
 *
 * @property realmDb [RealmDatabase] instance used to access data.
 */
class RealmChannelRepository(private val realmDb: RealmDatabase) : ChannelRepository, eh.AggregatorRequest {
    /** The database, as the channel queries kept in other files name it. */
    val database: RealmDatabase get() = realmDb

    /**
     * Returns the same instance as database, under a second name.
     */
    val realmHolder: RealmDatabase get() = realmDb

    /**
     * Searches channel names case-insensitively and keeps only channels reachable through a
     * category the user has not hidden. It returns ChannelModel values built with null for both
     * extra arguments.
     */
    private fun simpleQuery(searchText: String, pageRange: PageRequest): List<*> {
        // The query keeps only rows with hidden true, so any categoryId present as a key in this
        // map means that category is hidden.
        val categoryUserDataMap = realmDb.realm.where(RealmCategoryUserData::class.java)
            .apply { equalToBoolean(RealmCategoryUserData::hidden, true) }
            .findAll()
            .associateBy { it.categoryId }
        // Live categories that are not hidden by the user
        val liveCategoryIds = realmDb.realm.where(RealmCategory::class.java)
            .apply { equalToInt(RealmCategory::type, Category.CategoryKey.Live.ordinal) }
            .findAll()
            .associateBy { it.id }
            .keys
            .toMutableList()
            .filter { it !in categoryUserDataMap }
            .toTypedArray()

        return realmDb.realm.where(RealmChannel::class.java)
            .apply {
                contains("name", searchText, Case.INSENSITIVE)
                // The limit applies before the visibility filter, so a page can hold fewer than
                // pageRange.limit channels even when more matches exist.
                limit(pageRange.limit)
            }
            .findAll()
            .filter {
                // Keep channels that belong to at least one visible live category
                if (categoryUserDataMap.size > liveCategoryIds.size)
                    // When hidden entries outnumber visible live ids, a channel must reference a
                    // visible live category; otherwise any non-hidden category id is enough. For
                    // example, with hidden {3}, live [1, 2] and channel categories [3, 9], the
                    // channel is kept because 9 is not hidden.
                    it.categoryIds.any { id -> id in liveCategoryIds }
                else
                    it.categoryIds.any { id -> id !in categoryUserDataMap.keys }
            }
            .take(pageRange.limit.toInt())
            .map { channel ->
                ChannelModel.fromRealm(channel, null, null)
            }
    }

    /**
     * Rewrites the stored order for a category or a channel group in one transaction. The row is
     * found or created, stamped with the current time in milliseconds, and its id list replaced.
     */
    private suspend fun updateOrdering(ordering: ChannelSet, channels: List<MediaTrack>) {
        realmDb.realm.executeTransactionAwait { realm ->
            when (ordering) {
                is Category -> {
                    val orderingData = realm
                        .where(RealmCategoryOrderingData::class.java)
                        .apply { equalToLong(CategoryOrderingDataReference, ordering.id) }
                        .findFirst()
                        ?: realm.createObject(
                            RealmCategoryOrderingData::class.java,
                            ordering.id
                        )

                    orderingData.updatedAt = System.currentTimeMillis()
                    // Clearing first makes orderedIds match the given channels exactly, in the
                    // same order, instead of appending to the previous order.
                    orderingData.orderedIds.clear()
                    orderingData.orderedIds.addAll(channels.map { it.id })
                    realm.insertOrUpdate(orderingData)
                }

                is ChannelGroupEntry -> {
                    // Each key variant yields the value that the lookup compares against the group
                    // row's id.
                    val groupId = when (val key = ordering.key) {
                        is ChannelGroupKey.Custom -> key.id
                        is ChannelGroupKey.Legacy -> key.legacyId
                        is ChannelGroupKey.Kind -> key.name
                    }
                    // When no row matches groupId, the new row is created with
                    // ordering.key.asString() as its primary key.
                    val orderingData = realm
                        .where(RealmGroupOrderingData::class.java)
                        .apply { equalToString(GroupOrderingDataReference, groupId) }
                        .findFirst()
                        ?: realm.createObject(
                            RealmGroupOrderingData::class.java,
                            ordering.key.asString()
                        )

                    orderingData.updatedAt = System.currentTimeMillis()
                    orderingData.orderedIds.clear()
                    orderingData.orderedIds.addAll(channels.map { it.id })
                    realm.insertOrUpdate(orderingData)
                }
            }
        }

    }

    /**
     * Lists categories of one kind whose ids fall within the source's id range, inclusive at both
     * ends, sorted ascending. Each row costs one extra query to read its hidden flag.
     */
    override fun findCategories(key: Category.CategoryKey, source: CategoryEntity): List<Category> {
        val range = source.idRange()
        return realmDb.realm.where(RealmCategory::class.java)
            .between("id", range.first, range.last)
            .equalTo("type", key.ordinal)
            .sort("id", Sort.ASCENDING)
            .findAll()
            .map { Category(it.id, it.name, key, hidden = isHidden(it.id)) }
    }

    /**
     * A category with no user-data row counts as visible.
     */
    private fun isHidden(categoryId: Long): Boolean =
        realmDb.realm.where(RealmCategoryUserData::class.java).equalTo("categoryId", categoryId).findFirst()?.hidden ?: false

    /**
     * Always writes a row, so clearing the flag stores hidden false rather than removing the
     * entry.
     */
    override suspend fun setHidden(categoryId: Long, hidden: Boolean) {
        realmDb.realm.executeTransactionAwait { realm ->
            realm.insertOrUpdate(RealmCategoryUserData().also {
                it.categoryId = categoryId
                it.hidden = hidden
            })
        }
    }

    /** Replaces the stored categories of [key] of the playlist [source]; ids are the server's. */
    override suspend fun saveCategories(key: Category.CategoryKey, source: CategoryEntity, categories: Map<Long, String>) {
        realmDb.realm.executeTransactionAwait { realm ->
            val range = source.idRange()
            // Only rows of this kind inside the source's range are removed, so other sources and
            // other kinds keep their categories. An empty map leaves this kind with no categories
            // for the source.
            realm.where(RealmCategory::class.java).between("id", range.first, range.last)
                .equalTo("type", key.ordinal).findAll().deleteAllFromRealm()
            for ((id, name) in categories) {
                realm.insertOrUpdate(RealmCategory().also {
                    // Stored ids are the server ids passed through plusRangeStart for this source,
                    // so findCategories returns the shifted ids, not the map keys.
                    it.id = plusRangeStart(id, source)
                    it.type = key.ordinal
                    it.name = name
                })
            }
        }
    }

    /**
     * Replaces all channels in the source's id range with the given map, whatever their
     * categories; each channel keeps its set of category ids.
     */
    override suspend fun saveChannels(source: CategoryEntity, channels: Map<MediaTrack, Set<Long>>) {
        // The date each channel was added, that the "latest" list sorts on, is the content store's.
        val store: dh.DataStore by injection.inject()
        // The store is resolved before the transaction and then queried once per channel inside
        // it.
        realmDb.realm.executeTransactionAwait { realm ->
            val range = source.idRange()
            realm.where(RealmChannel::class.java).between("id", range.first, range.last).findAll().deleteAllFromRealm()
            for ((channel, categoryIds) in channels) {
                realm.insertOrUpdate(RealmChannel().also {
                    // Unlike category ids, channel ids are stored as given, without
                    // plusRangeStart.
                    it.id = channel.id
                    it.name = channel.title
                    // The track url is stored as epgId, which loadChannels uses to match copies of
                    // a channel.
                    it.epgId = channel.url
                    it.addedAt = store.addedAt(MediaTrack::class.java, channel.id)
                    it.categoryIds.addAll(categoryIds)
                })
            }
        }
    }

    /**
     * Returns every stored variant of channel trackId: channels with the same epgId, or with the
     * same name when its epgId is null or blank, itself included. Each match yields one track copy
     * per category, with trackNumber set to that category id, so categories [4, 7] give two
     * copies. A track missing from the store contributes nothing, and an unknown trackId returns
     * an empty list.
     */
    override suspend fun loadChannels(trackId: Long): List<MediaTrack> {
        val store: dh.DataStore by injection.inject()
        val channel = realmDb.realm.where(RealmChannel::class.java).equalTo("id", trackId).findFirst() ?: return emptyList()
        // Matching scans all stored channels in memory rather than filtering in the query.
        return realmDb.realm.where(RealmChannel::class.java).findAll()
            .filter { if (channel.epgId.isNullOrBlank()) it.name == channel.name else it.epgId == channel.epgId }
            .flatMap { same -> store.get(MediaTrack::class.java, same.id)?.let { track -> same.categoryIds.map { track.copy(trackNumber = it) } }.orEmpty() }
    }

    companion object {
        /** When the programme guide was last imported; null before the first import. */
        @Volatile
        var lastEpgUpdate: Instant? = null
    }
}
