/*
 * Pages channels through a DefaultResolver and maps a channel set to the programme listings of its
 * tracks. findByChannelSet asks ChannelResolver for the tracks that match the kind of set, then
 * passes that track list to findEpgByChannels on the paged repository, which returns the map from
 * each track to its channels.
 */
package fr.selleren.domain.resolvers

import ch.PageRange
import ch.PageResolver
import dh.DataStore
import eh.EpgSourceRepository
import eh.PagedRepository
import eh.ResolverFactory
import fr.selleren.domain.entities.MediaTrack
import strings.StringDecryptor as StringDecoder
import yg.Category
import yg.Channel
import yg.ChannelGroupEntry
import yg.ChannelGroupKey
import yg.ChannelSet
import zg.inject
import fr.selleren.domain.resolvers.utils.ContentDownloader
import fr.selleren.domain.resolvers.utils.DefaultResolver

class EpgResolver(
    val database: DataStore,
    val channelRepository: PagedRepository,
    val epgRepository: EpgSourceRepository,
) : PageResolver<Channel> {
    /** Downloads the playlist's programme guide and imports it. */
    val source = ContentDownloader(ContentDownloader.Kind.Epg, database)

    val defaultResolver: DefaultResolver<Channel> = ResolverFactory.create(
        StringDecoder.decode("ScKit-edc3c84080880bbc4aecc7fa62ffc6be", "ScKit-cc127dd4d12922a7"),
        database, channelRepository, epgRepository
    )

    /**
     * Hands the page request straight to the default resolver.
     */
    override suspend fun fetchPage(categoryId: Long, range: PageRange): List<Channel> {
        val items = defaultResolver.findByCategoryId(categoryId, range)
        return items
    }

    suspend fun findByChannelSet(channelSet: ChannelSet): Map<MediaTrack, List<Channel>> {
        val channelResolver: ChannelResolver by inject()

        // The when is used as a value, so it must cover every ChannelSet type and group key;
        // adding a kind means adding a branch here.
        return when (channelSet) {
            is Category -> channelResolver.fetchPage(channelSet.id)
            is ChannelGroupEntry -> when (channelSet.key) {
                is ChannelGroupKey.Custom, is ChannelGroupKey.Legacy -> channelResolver.findByGroup(null, channelSet.key.asString())
                // Favorites are requested without a page range, so the list is not capped in this
                // method.
                ChannelGroupKey.Kind.Favorites -> channelResolver.recentOrdered(null)
                // Recently added is cut to 100 after the fetch, while recently watched passes
                // PageRange(0L, 100L) to the resolver instead.
                ChannelGroupKey.Kind.RecentlyAdded -> channelResolver.repository.findRecentlyAdded(null).take(100)
                ChannelGroupKey.Kind.RecentlyWatched -> channelResolver.findRecentlyWatched(PageRange(0L, 100L))
            }
        }.let { channelRepository.findEpgByChannels(it) }
    }
}
