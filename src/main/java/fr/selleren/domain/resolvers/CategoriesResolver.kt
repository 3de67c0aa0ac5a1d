/*
 * Answers category lookups for a playlist's browse, EPG and catch-up screens, mostly by handing
 * off to a DefaultResolver built by ResolverFactory or to the channel repository. Category lists
 * of one kind all come from collectGroups, which sorts the repository's result with
 * GroupComparator, and several public methods are aliases of it under other names. findLiveGroups
 * builds the live tab's list by putting built-in favorites, recently watched and recently added
 * entries ahead of channel groups and categories. getCategory falls back from the default resolver
 * to searching the stored live categories of the playlist whose id range contains the id.
 */
package fr.selleren.domain.resolvers

import ah.GroupComparator
import ch.PageRange
import ch.PageResolver
import dh.DataStore
import eh.ChannelRepository
import eh.EpgRepository
import eh.ResolverFactory
import datetime.Timestamp
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.utils.idRange
import fr.selleren.domain.utils.findContainingOrNull
import gh.AppPreferences
import strings.StringDecryptor as StringDecoder
import yg.Category
import yg.CategoryEntity
import yg.ChannelGroupEntry
import yg.ChannelGroupKey
import yg.ChannelSet
import zg.inject
import fr.selleren.domain.resolvers.utils.CategorySource
import fr.selleren.domain.resolvers.utils.DefaultResolver

class CategoriesResolver(
    val database: DataStore,
    val channelRepository: ChannelRepository,
    val epgRepository: EpgRepository,
) : PageResolver<Category> {
    /** Fetches the playlist's categories from its server and stores them. */
    val source = CategorySource(channelRepository)

    /**
     * Built once per resolver from a decoded key and the same three stores; paging, lookup by id
     * and update all go through it.
     */
    val defaultResolver: DefaultResolver<Category> = ResolverFactory.create(
        StringDecoder.decode("ScKit-dcc258f76a35db073fe492f9acc5e6254dceb6513ee32371a2712fecfcc5488b", "ScKit-b176a5cfe63b8442"),
        database, channelRepository, epgRepository
    )

    /**
     * Returns the default resolver's page as it comes, with no GroupComparator sorting.
     */
    override suspend fun fetchPage(categoryId: Long, range: PageRange): List<Category> {
        val items = defaultResolver.findByCategoryId(categoryId, range)
        return items
    }

    suspend fun findById(id: Long, refresh: Boolean): Category? {
        return defaultResolver.findById(id, refresh)
    }

    /**
     * The aliases below reach the repository only through this method, so the GroupComparator
     * order applies to every category list they return.
     */
    suspend fun collectGroups(categoryKey: Category.CategoryKey, source: CategoryEntity, includeHidden: Boolean): List<Category> {
        return channelRepository.findCategories(categoryKey, source).sortedWith(GroupComparator())
    }

    suspend fun findLiveGroups(source: CategoryEntity): List<ChannelSet> {
        // Ids outside this range belong to another playlist; the favorites and recently watched
        // lists are narrowed to it when the filterBySource preference is on.
        val idRange = source.idRange()
        val preferences: AppPreferences by inject()
        val channelResolver: ChannelResolver by inject()

        val groups = mutableListOf<ChannelSet>()
        // Categories whose hidden flag is set are left out of the live tab by this filter.
        val categories: List<Category> = collectGroups(Category.CategoryKey.Live, source, false).filter { !it.hidden }
        // Only a small page is requested, since the list is used only to decide whether the
        // Favorites entry appears; with filterBySource on, items from other playlists do not
        // count.
        val favorites: List<MediaTrack> =
            channelResolver.recentOrdered(null, PageRange(0L, 1L)).let { items -> if (preferences.content.filterBySource) items.filter { it.id in idRange } else items }
        val recentlyWatched: List<MediaTrack> = channelResolver.findRecentlyWatched(PageRange(0L, 1L)).let { items -> if (preferences.content.filterBySource) items.filter { it.id in idRange } else items }

        // Resulting order: Favorites and RecentlyWatched only when their lists are non-empty,
        // RecentlyAdded always, then the channel resolver's groups, then the visible categories.
        if (favorites.isNotEmpty()) groups.add(ChannelGroupEntry(ChannelGroupKey.Kind.Favorites, "", Timestamp.DEFAULT_VALUE, false))
        if (recentlyWatched.isNotEmpty()) groups.add(ChannelGroupEntry(ChannelGroupKey.Kind.RecentlyWatched, "", Timestamp.DEFAULT_VALUE, false))
        groups.add(ChannelGroupEntry(ChannelGroupKey.Kind.RecentlyAdded, "", Timestamp.DEFAULT_VALUE, false))
        groups.addAll(channelResolver.findGroups())
        groups.addAll(categories)

        return groups
    }

    suspend fun getSubContentList(discriminator: Category.CategoryKey, category: CategoryEntity, filterByParental: Boolean): List<Category> =
        collectGroups(discriminator, category, filterByParental)

    /** Stores whether the user hid the category ([Category.selected]). */
    suspend fun select(category: Category) {
        // The selected flag is written as the hidden flag, so selected true means the category is
        // hidden.
        channelRepository.setHidden(category.id, category.selected)
    }

    suspend fun update(category: Category): Category? {
        return defaultResolver.update(category)
    }

    /** The categories of one kind of a playlist, as the browse screens list them. */
    suspend fun getCategories(key: Category.CategoryKey, source: CategoryEntity, includeHidden: Boolean) =
        collectGroups(key, source, includeHidden)
    /** The category [id] among those of the playlist whose id range holds it. */
    suspend fun findCategory(id: Long, refresh: Boolean): Category {
        val playlists: ah.CategoryRepository by inject()
        // Throws NoSuchElementException when no stored playlist's id range contains the id.
        val playlist = findContainingOrNull(id, playlists.getAll()) ?: throw NoSuchElementException("category $id")
        // Searches the categories of every CategoryKey of that playlist; first throws
        // NoSuchElementException if none of them has the id.
        return Category.CategoryKey.entries.flatMap { channelRepository.findCategories(it, playlist) }.first { it.id == id }
    }

    /**
     * Gives the same result as findCategory and throws the same exceptions.
     */
    suspend fun resolve(id: Long, refresh: Boolean): Category = findCategory(id, refresh)
    /** The category [categoryId], as the EPG details look it up. */
    suspend fun getCategory(categoryId: Long, refresh: Boolean): Category? =
        try { findById(categoryId, refresh) } catch (e: NoSuchElementException) { liveCategory(categoryId) }

    /** A live category, which the content store doesn't keep: from its playlist's stored categories. */
    private fun liveCategory(categoryId: Long): Category? {
        val playlists: ah.CategoryRepository by inject()
        // Returns null instead of throwing, so getCategory yields null for an id outside every
        // playlist.
        val playlist = categoryId.findContainingOrNull(playlists.getAll()) ?: return null
        // Only live categories are searched, and the result is null when none has the id.
        return channelRepository.findCategories(Category.CategoryKey.Live, playlist).firstOrNull { it.id == categoryId }
    }
    /** The categories of one kind of a playlist, under the name the catch-up tab uses. */
    suspend fun categories(key: Category.CategoryKey, source: CategoryEntity, includeHidden: Boolean): List<Category> =
        collectGroups(key, source, includeHidden)
}
