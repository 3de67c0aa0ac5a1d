/*
 * Looks up and changes live channels (MediaTrack) by delegating to helpers that all share the
 * constructor's repository and data source. Reads by category, single channel and refresh go to
 * the factory-built resolver; group pages go to the item finder; favourites go to the pending
 * resolver. Free-form group lookups, groups and favourite sets go straight to the data source.
 * Each method that changes groups or favourites waits for the data source write and only then
 * schedules a background job, so a failed write schedules nothing. The class holds no mutable
 * state of its own, and the block at the end forwards alternative names to the primary methods.
 */
package fr.selleren.domain.resolvers

import ah.WatchHistory
import cf.DiLookup
import ch.CategoryChannelSource
import ch.FavoriteSource
import ch.PlaylistChannelSource
import ch.PageRange
import dh.DataStore
import eh.AggregatorRequest
import eh.PlaylistItemFinder
import eh.PageResolver
import eh.ResolverFactory
import datetime.Timestamp
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.utils.DefaultPendingContentResolver
import fr.selleren.domain.resolvers.utils.DefaultResolver
import fr.selleren.domain.utils.idRange
import g2.InstantParser
import gh.JobScheduler
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import strings.StringDecryptor as StringDecoder
import org.kodein.type.generic
import yg.Category
import yg.CategoryEntity
import yg.ChannelGroupEntry
import yg.WatchedEntry
import zg.AppHolder
import fr.selleren.domain.resolvers.utils.ContentDownloader

/**
 * Resolves Live media tracks.
 */
class ChannelResolver(
    val repository: DataStore,
    val dataSource: PageResolver,
    val aggregator: AggregatorRequest,
) : CategoryChannelSource, PlaylistChannelSource, FavoriteSource<MediaTrack> {
    /** Downloads the playlist's live channels and imports them. */
    val source = ContentDownloader(ContentDownloader.Kind.Live, repository)
    /**
     * Returns the same instance held in source on every access, not a new downloader.
     */
    val downloader: ContentDownloader get() = source

    /** The channels played, the most recent first. */
    val history = dh.History(repository, MediaTrack::class.java)


    /**
     * Built once per resolver from a decoded key and the three collaborators; findChannel,
     * getChannel and refresh all depend on it.
     */
    val defaultResolver: DefaultResolver<MediaTrack> =
        ResolverFactory.create(
            StringDecoder.decode("ScKit-b76c527f85dd29405ed832376eff916db4db646705d12410b7f925fd006865a0", "ScKit-1aa8d67e4467acdd"),
            repository,
            dataSource,
            aggregator,
        )

    /**
     * Serves findGroupChannels only.
     */
    val groupResolver = PlaylistItemFinder<MediaTrack>(repository, dataSource)
    /**
     * Fixed to the Live category key; getFavorites reads through it, while recentOrdered reads
     * favourites from the data source instead.
     */
    val pendingResolver = DefaultPendingContentResolver<MediaTrack>(Category.CategoryKey.Live, dataSource)

    override suspend fun findChannel(id: Long, page: PageRange): List<MediaTrack> =
        defaultResolver.findByCategoryId(id, page)

    /**
     * The group only narrows the name-based result: with a null group or a null id range every
     * match is returned, and with a range of 100..199 a track with id 250 is dropped.
     */
    suspend fun findByGroup(group: CategoryEntity?, category: String): List<MediaTrack> {
        var result = dataSource.findByGroupName(category)
        val range = group?.idRange
        if (range != null) {
            result = result.filter { it.id in range }
        }
        return result
    }

    override suspend fun findGroupChannels(groupKey: CategoryEntity, page: PageRange): List<MediaTrack> =
        groupResolver.findByCategory(groupKey, page)

    override suspend fun getFavorites(page: PageRange): List<MediaTrack> =
        pendingResolver.fetchPending(page)

    suspend fun getAllGroups(): List<ChannelGroupEntry> = dataSource.getAllGroups()

    /**
     * The group write is awaited before the job is scheduled, so the job runs against the updated
     * data; if the write throws, no job is scheduled.
     */
    suspend fun addToGroup(groupName: String, channel: MediaTrack) {
        dataSource.addToGroup(groupName, channel)
        // The scheduler is resolved through a delegated local from the application's DI container
        // on each call rather than kept as a field.
        val jobScheduler: JobScheduler by DiLookup.instance(AppHolder.di.di, generic<JobScheduler>(), null)
        jobScheduler.schedule(JobScheduler.JobRequestKind.Defaults.SeriesUserDataProperty, false)
    }

    suspend fun addMultipleToGroup(group: ChannelGroupEntry, ids: Set<Long>) {
        dataSource.addMultipleToGroup(group, ids)
        val jobScheduler: JobScheduler by DiLookup.instance(AppHolder.di.di, generic<JobScheduler>(), null)
        jobScheduler.schedule(JobScheduler.JobRequestKind.Defaults.SeriesUserDataProperty, false)
    }

    /**
     * Unlike the group methods, this schedules the Favorites job kind rather than
     * SeriesUserDataProperty.
     */
    suspend fun addMultipleFavorites(ids: Set<Long>) {
        dataSource.addFavorites(ids)
        val jobScheduler: JobScheduler by DiLookup.instance(AppHolder.di.di, generic<JobScheduler>(), null)
        jobScheduler.schedule(JobScheduler.JobRequestKind.Defaults.Favorites, false)
    }

    /**
     * The track is loaded first because the watch history records the track itself alongside the
     * entry.
     */
    suspend fun addToWatched(trackId: Long) {
        val track = dataSource.findById(trackId)
        val watchHistory: WatchHistory by DiLookup.instance(AppHolder.di.di, generic<WatchHistory>(), null)
        // The entry carries a zero position, a zero duration and two null fields, with its
        // timestamp parsed from a fixed decoded constant.
        watchHistory.record(
            track,
            WatchedEntry(
                trackId,
                0.0,
                Timestamp(InstantParser.parse(StringDecoder.decode("ScKit-a996ba6879fda9d88a3154cfef91409a63f5b0ef64af38d32f1e1f43a4f53090", "ScKit-e0e3f482d38432ef"))),
                0.toDuration(DurationUnit.SECONDS),
                null,
                null,
            ),
        )
    }

    suspend fun removeFromGroup(groupId: String, channel: MediaTrack) {
        dataSource.removeFromGroup(groupId, channel)
        val jobScheduler: JobScheduler by DiLookup.instance(AppHolder.di.di, generic<JobScheduler>(), null)
        jobScheduler.schedule(JobScheduler.JobRequestKind.Defaults.SeriesUserDataProperty, false)
    }

    /**
     * Returns the data source's saved entry, not the argument, and only after the follow-up job
     * has been scheduled.
     */
    suspend fun save(channelGroup: ChannelGroupEntry): ChannelGroupEntry {
        val result = dataSource.save(channelGroup)
        val jobScheduler: JobScheduler by DiLookup.instance(AppHolder.di.di, generic<JobScheduler>(), null)
        jobScheduler.schedule(JobScheduler.JobRequestKind.Defaults.SeriesUserDataProperty, false)
        return result
    }

    /**
     * Whatever the default resolver's update returns is handed back unchanged.
     */
    suspend fun refresh(channel: MediaTrack): MediaTrack {
        val result = defaultResolver.update(channel)
        return result
    }

    suspend fun deleteGroup(group: ChannelGroupEntry) {
        dataSource.deleteGroup(group)
        val jobScheduler: JobScheduler by DiLookup.instance(AppHolder.di.di, generic<JobScheduler>(), null)
        jobScheduler.schedule(JobScheduler.JobRequestKind.Defaults.SeriesUserDataProperty, false)
    }

    suspend fun getChannel(channelId: Long, refresh: Boolean): MediaTrack {
        // The refresh flag is passed straight to the default resolver's lookup, which returns
        // the track.
        val result = defaultResolver.findById(channelId, refresh)
        return result
    }

    /** The channels of one category, all of them unless a range is given. */
    suspend fun fetchPage(categoryId: Long, range: PageRange = PageRange.DEFAULT): List<MediaTrack> =
        findChannel(categoryId, range)

    /** Favourite channels, the most recently added favourite first; a group keeps its own. */
    suspend fun recentOrdered(group: CategoryEntity?, range: PageRange = PageRange.DEFAULT): List<MediaTrack> {
        // All favourites are loaded with the default range so that the group filter sees the full
        // list before any paging.
        val favorites = dataSource.favorites(PageRange.DEFAULT)
        val range0 = group?.idRange()
        // The caller's range is applied after filtering, so it pages through the group's
        // favourites rather than the raw list.
        return range.applyTo(if (range0 != null) favorites.filter { it.id in range0 } else favorites)
    }

    /** Channels played before, the most recently played first. */
    suspend fun findRecentlyWatched(range: PageRange): List<MediaTrack> =
        repository.watched(MediaTrack::class.java, range)

    /**
     * Same result as getAllGroups; both read the data source directly.
     */
    suspend fun findGroups(): List<ChannelGroupEntry> = dataSource.getAllGroups()

    // The same lookups under the names that the catch-up and group screens use.
    suspend fun favorites(group: CategoryEntity?, range: PageRange): List<MediaTrack> = recentOrdered(group, range)
    suspend fun recentlyWatched(range: PageRange): List<MediaTrack> = findRecentlyWatched(range)
    suspend fun groups(): List<ChannelGroupEntry> = getAllGroups()
    suspend fun byGroup(group: CategoryEntity?, name: String): List<MediaTrack> = findByGroup(group, name)
    suspend fun byCategory(categoryId: Long, range: PageRange): List<MediaTrack> = fetchPage(categoryId, range)
    /**
     * This overload is told apart from the overridden findChannel by its second parameter: a
     * Boolean selects the single-channel lookup, while a PageRange selects the category list.
     */
    suspend fun findChannel(id: Long, refresh: Boolean): MediaTrack = getChannel(id, refresh)
    suspend fun createGroup(group: ChannelGroupEntry): ChannelGroupEntry = save(group)
}
