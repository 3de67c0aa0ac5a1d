/*
 * Builds the channel sets for a catch-up screen and the channel list of whichever set is picked,
 * and exposes both to the UI as state flows. onProfileSelected, and onContentChanged which
 * delegates to it, fill selectedProfile through findSets. onChannelSetSelected loads the chosen
 * set through loadChannels, then publishes its channels and a subtitle. The resolvers and the
 * Context are all taken from AppHolder's DI container.
 */
package com.cydarex.apks.scenes.catchup

import android.content.Context
import androidx.lifecycle.ViewModel
import ch.PageRange
import com.smartplay.nextv.R
import fh.normalizeName
import datetime.Timestamp
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import i8.CatchupTab
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder
import w7.MediaItem
import yg.Category
import yg.CategoryEntity
import yg.ChannelGroupEntry
import yg.ChannelGroupKey
import yg.ChannelSet
import zg.AppHolder

class ReplayableChannelsViewModel : ViewModel() {

    private val categoriesResolver: CategoriesResolver by AppHolder.di.di.instance()
    private val channelResolver: ChannelResolver by AppHolder.di.di.instance()

    val selectedTab = MutableStateFlow(CatchupTab.Categories)
    /**
     * Despite its name, this holds the ordered list of sets built by findSets, not a profile.
     */
    val selectedProfile = MutableStateFlow(emptyList<ChannelSet>())
    val channels = MutableStateFlow(emptyList<MediaItem>())
    val subtitle = MutableStateFlow("")

    /**
     * The result order is fixed: favorites, recently watched, resolver groups, then categories.
     * Each of the two predefined entries is added only when a PageRange(0, 1) query for it returns
     * something.
     */
    private suspend fun findSets(profile: CategoryEntity?): List<ChannelSet> {
        val sets = mutableListOf<ChannelSet>()

        // 1. My Watchlist (Favorites)
        val myWatchlist = channelResolver.favorites(null, PageRange(0, 1))
        val context: Context by AppHolder.di.di.instance()
        if (myWatchlist.isNotEmpty()) {
            sets += ChannelGroupEntry(
                ChannelGroupKey.Predefined.Favorites,
                context.getString(R.string.my_watchlist),
                Timestamp.DEFAULT,
                false
            )
        }

        // 2. Recently Watched
        val recentlyWatched = channelResolver.recentlyWatched(PageRange(0, 1))
        if (recentlyWatched.isNotEmpty()) {
            sets += ChannelGroupEntry(
                ChannelGroupKey.Predefined.RecentlyWatched,
                context.getString(R.string.recently_watched),
                Timestamp.DEFAULT,
                false
            )
        }

        // 3. Channel groups
        val groups = channelResolver.groups()

        // 4. Categories based on current profile
        if (profile == null) {
            sets += groups
            sets += emptyList<Category>()
        } else {
            // Live categories are fetched only when a profile is given, and any flagged hidden are
            // removed, so they never become selectable sets.
            val categories = categoriesResolver.categories(
                Category.CategoryKey.Live,
                profile,
                true
            ).filterNot { it.hidden }
            sets += groups
            sets += categories
        }
        return sets
    }

    suspend fun onProfileSelected(profile: CategoryEntity?) {
        selectedProfile.value = findSets(profile)
    }

    suspend fun loadChannels(channelSet: ChannelSet): List<MediaItem> {
        // Each kind of set has its own source: Id and Legacy keys go to byGroup, the predefined
        // Favorites and RecentlyWatched keys use PageRange.DEFAULT, and a Category goes to
        // byCategory with explicit entries removed. Whatever the source, the tracks are then
        // filtered so that only non-explicit, downloaded tracks with addedAt above zero remain,
        // before deduplication. Example: tracks with tvgIds "a", "a" and blank leave the first "a"
        // and the blank one.
        val tracks = when (channelSet) {
            is ChannelGroupEntry -> when (val key = channelSet.key) {
                is ChannelGroupKey.Id -> channelResolver.byGroup(null, key.id).map(::MediaItem)
                is ChannelGroupKey.Legacy -> channelResolver.byGroup(null, key.legacyId).map(::MediaItem)
                ChannelGroupKey.Predefined.RecentlyAdded -> TODO()
                ChannelGroupKey.Predefined.Favorites -> channelResolver.favorites(null, PageRange.DEFAULT).map(::MediaItem)
                ChannelGroupKey.Predefined.RecentlyWatched -> channelResolver.recentlyWatched(PageRange.DEFAULT).map(::MediaItem)
            }

            is Category -> channelResolver.byCategory(channelSet.id, PageRange.DEFAULT)
                .filterNot { it.explicit }
                .map(::MediaItem)
        }

        // Duplicates are dropped first by TVG id (channels without one are always kept), then by normalized name
        return tracks
            .filterNot { it.track.explicit }
            .filter { it.track.downloaded && it.track.addedAt > 0 }
            .distinctBy { it.track.tvgId?.takeIf { id -> id.isNotBlank() } ?: UUID.randomUUID().toString() }
            .distinctBy { normalizeName(it.track.name, true) }
    }

    suspend fun onChannelSetSelected(channelSet: ChannelSet?) {
        // A null set yields an empty list, and the subtitle becomes "".
        val channels = channelSet?.let { loadChannels(it) }.orEmpty()
        this.channels.value = channels
        val name = channelSet?.name.orEmpty()
        // The subtitle joins the set name, a decoded text fragment, the channel count and ")". For
        // a set named "News" with 3 channels, it ends in "3)".
        subtitle.value =
            if (channelSet == null) {
                ""
            } else {
                name + StringDecoder.decode(
                    "ScKit-bc868626fa04b0071809ef0a2f680665",
                    "ScKit-177aa183e323eabc"
                ) + channels.size + ")"
            }
    }

    /** Another current playlist: its sets replace the listed ones. */
    suspend fun onContentChanged(content: CategoryEntity?) = onProfileSelected(content)
}
