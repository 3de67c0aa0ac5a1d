/*
 * Stores and reads programme guide entries in a Realm database, where each entry belongs to a
 * category and carries a channel key. save deletes a category's entries that ended before a
 * cutoff, streams parsed batches from a file into separate write transactions, records the import
 * time on RealmChannelRepository and returns how many entries the category then holds. Lookups
 * either resolve one channel's guide key and query its entries, or fetch entries for many
 * channels' URLs in one query and match them in memory by URL plus category id. Work runs on the
 * IO dispatcher, with the single channel lookup switched to the main dispatcher.
 */
package fr.selleren.data.realm.repositories

import ah.CategoryRepository
import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmEpg
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.utils.findCategoryById
import injection.AppHolder
import io.realm.Case
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import logging.AppLogger
import mapping.EpgMapper
import matching.findCategoryFor
import model.CategoryEntity
import model.Epg
import strings.StringDecryptor as StringDecoder
import org.kodein.di.instance
import paging.PageRange
import parsing.EpgReader
import realmsupport.RealmHolder
import realmdb.equalTo
import realmdb.equalToString
import io.realm.kotlin.executeTransactionAwait
import realmsupport.ioDispatcher
import realmsupport.mainDispatcher
import repository.ChannelRepository
import repository.PagedRepository
import transactions.ClearCategoryEpgs
import eh.EpgRepository
import kotlinx.datetime.Clock

class RealmEpgRepository(
    val realm: RealmHolder
) : PagedRepository<Epg>,
    EpgRepository, eh.PagedRepository, eh.EpgSourceRepository {

    /**
     * Thin adapter onto findByChannels, so both interfaces share one lookup path.
     */
    override suspend fun findEpgByChannels(channels: List<MediaTrack>) = findByChannels(channels)

    /**
     * Delegates to findByChannelId, which takes a channel id rather than a category id.
     */
    override suspend fun programsFor(channelId: Long) = findByChannelId(channelId)

    override suspend fun findById(id: Long): Epg {
        error(StringDecoder.decode("ScKit-f6a0ecd6ecaeff5e572c1f5811020456", "ScKit-2b9c071fc289afaa"))
    }

    override suspend fun insert(item: Epg) {
        error("")
    }

    override suspend fun update(item: Epg) {
        error(StringDecoder.decode("ScKit-8a8c3c7c276ef0979d5cec9e5989199e", "ScKit-efab62399be8f8da"))
    }

    override suspend fun deleteById(id: Long, scope: PageRange) {
        error(StringDecoder.decode("ScKit-8a8c3c7c276ef0979d5cec9e5989199e", "ScKit-efab62399be8f8da"))
    }

    /**
     * Entries are cleared only when the channel list is empty; with any channel present the call
     * does nothing.
     */
    override suspend fun clearCategory(category: CategoryEntity, channels: List<*>) {
        if (channels.isEmpty()) {
            realm.instance.executeTransactionAwait(ioDispatcher, ClearCategoryEpgs(category))
        }
    }

    /**
     * The deletion runs in its own transaction before any batch is read, so expired entries are
     * gone even if parsing later fails.
     */
    override suspend fun save(file: File, category: CategoryEntity): Long =
        withContext(ioDispatcher) {
            val instance = realm.instance
            val reader = EpgReader()
            // The moment comes from a hidden string; where it does not read as an instant, the
            // current time is used.
            val now = runCatching {
                Instant.parse(
                    StringDecoder.decode(
                        "ScKit-74805557a2c3a927d1ccd9244a4657e1e8adfc87e25bf3dbac8d78203f3ed7b2",
                        "ScKit-e70579dd0a9bae12"
                    )
                )
            }.getOrElse { Clock.System.now() }
            // With retentionDays = 3 the cutoff is now minus 3 days, as epoch milliseconds. This
            // category's entries whose end is below it are deleted before the import starts.
            val cutoff = now.minus(category.epgSettings.retentionDays.toDuration(DurationUnit.DAYS))
                .toEpochMilliseconds()

            val categoryId = category.id

            // Delete this category's entries below the cutoff in a dedicated transaction
            instance.executeTransactionAwait(ioDispatcher) { r ->
                r
                    .where(RealmEpg::class.java)
                    .equalTo(RealmEpg::categoryId, categoryId)
                    .and()
                    .lessThan(
                        StringDecoder.decode("ScKit-cc208b5c8f006f48f831668a8179b5ea", "ScKit-1612d078d00ad774"),
                        cutoff
                    )
                    .findAll()
                    .deleteAllFromRealm()
            }

            // The reader's flow is moved onto Dispatchers.IO by flowOn, and each collected batch
            // is committed in its own transaction, so a failure partway leaves the earlier batches
            // stored.
            reader.readEpgs(categoryId, 10000L, file)
                .flowOn(Dispatchers.IO)
                .collect { batch ->
                    val start = System.currentTimeMillis()
                    // copyToRealmOrUpdate matches rows by primary key, so re-importing an entry
                    // overwrites the stored row instead of adding a second one.
                    instance.executeTransactionAwait(ioDispatcher) { r ->
                        r.copyToRealmOrUpdate(batch)
                    }
                    val duration = System.currentTimeMillis() - start
                    AppLogger.log(
                        StringDecoder.decode("ScKit-31e71fdcb5a3670df204a65ef91a0b02", "ScKit-f2e3b0860738eddc"),
                        StringDecoder.decode("ScKit-d63759470ac437a3a3c4d6429cb92ed1", "ScKit-149412033a7bc626") +
                                batch.size +
                                StringDecoder.decode("ScKit-690b59a7711dee1502c3ef8ee499e77a", "ScKit-f2e3b0860738eddc") +
                                duration
                    )
                    // The batch list is emptied only after its transaction has committed and the
                    // timing has been logged.
                    batch.clear()
                    System.gc()
                    System.runFinalization()
                }

            val channelRepository: ChannelRepository by AppHolder.di.di.instance()
            channelRepository as RealmChannelRepository
            // This stamp uses the real clock, not the parsed moment used for the cutoff, so the
            // two can differ.
            RealmChannelRepository.lastEpgUpdate = Clock.System.now()
            // The count runs after every batch is committed and covers all of the category's
            // entries, including ones kept from earlier imports, not only those read from this
            // file.
            instance
                .where(RealmEpg::class.java)
                .equalTo(RealmEpg::categoryId, categoryId)
                .count()
        }

    /**
     * The id is used both to look up a category through findCategoryById and to find the
     * RealmChannel whose epgId becomes the channel key.
     */
    override suspend fun findByChannelId(id: Long): List<Epg> {
        return withContext(ioDispatcher) {
            val category = findCategoryById(id)
            // Yields null when no channel has this id or the channel has no epgId.
            val channelKey = withContext(mainDispatcher) {
                realm.instance
                    .where(RealmChannel::class.java)
                    .equalTo(RealmChannel::id, id)
                    .findFirst()
                    ?.epgId
            }
            // A missing or blank key returns an empty list without querying any entries.
            if (channelKey.isNullOrBlank()) return@withContext emptyList()
            realm.instance
                .where(RealmEpg::class.java)
                .equalTo(RealmEpg::categoryId, category.id)
                .and()
                .equalToString(RealmEpg::channelKey, channelKey)
                .findAll()
                .map { EpgMapper.toDomain(it, category) }
        }
    }

    override suspend fun findByChannels(channels: List<MediaTrack>): Map<MediaTrack, List<Epg>> {
        return withContext(ioDispatcher) {
            // get all categories
            val categoryRepository: CategoryRepository by AppHolder.di.di.instance()
            val categories = categoryRepository.getAll()

            // Channels whose url is null are left out of the query but still receive an entry in
            // the returned map.
            val urls     = channels.mapNotNull(MediaTrack::url).toTypedArray()
            val queryRes = realm.instance
                .where(RealmEpg::class.java)
                .`in`(
                    StringDecoder.decode("ScKit-727a034e315f5bd96f616532fec3aa3c", "ScKit-fca90caca44e6cda"),
                    urls,
                    Case.SENSITIVE
                )
                .findAll()

            val epgsByKey: Map<String, List<RealmEpg>> =
                queryRes.groupBy { it.channelKey + it.categoryId }

            // Every input channel becomes a map key; a channel for which findCategoryFor finds no
            // category maps to an empty list instead of being dropped.
            channels.associateWith { channel ->
                val category = findCategoryFor(channel, categories)
                if (category == null) {
                    emptyList()
                } else {
                    // A channel with no stored entries for its category gets an empty list through
                    // orEmpty.
                    epgsByKey[channel.url + category.id]
                        .orEmpty()
                        .map { EpgMapper.toDomain(it, category) }
                }
            }
        }
    }
}
