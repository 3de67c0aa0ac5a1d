package com.cydarex.apks.scenes.tabs.fragments.live_tv

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c8.SeriesHolder
import c8.displayName
import com.cydarex.apks.scenes.tabs.TabItem
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import d7.ChannelWithEpg
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.EpgResolver
import fr.selleren.domain.utils.idRange
import injection.inject
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import q7.ContentRow
import yg.CategoryEntity
import yg.ChannelSet

/**
 * The live tab: the groups of the current playlist (the Home section, then its live groups), the
 * channels of the selected group, and the focused channel that the hero shows.
 */
class HomeLiveTvViewModel : ViewModel() {
    private val categoriesResolver: CategoriesResolver by inject()
    private val epgResolver: EpgResolver by inject()
    private val context: Context by inject()

    var selectedProfileId: Long? = null
    var profileIds: List<Long>? = null
    var loadJob: Job? = null

    /** The playlist whose channels are shown. */
    @Volatile
    private var profile: CategoryEntity? = null

    /** The groups. */
    val items = MutableStateFlow<List<SeriesItem>>(listOf(home))

    /** The selected group. */
    val selectedItem = MutableStateFlow<SeriesItem>(home)

    /** The channels of the selected group: a row per group for a section, the channels of one group otherwise. */
    val seriesContent = MutableStateFlow<SeriesHolder?>(null)

    val focusedItem = MutableStateFlow<Any?>(null)

    val uiState: Flow<UiState> = combine(items, focusedItem) { groups, focused -> UiState(groups, heroOf(focused)) }

    data class UiState(val groups: List<SeriesItem>, val hero: List<TabItem>)

    /** Shows [profile]'s channels from the Home section on. */
    fun updateProfile(profile: CategoryEntity?) {
        this.profile = profile
        resetState()
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) { loadContent() }
    }

    /** Reads the groups of [profile] unless another playlist became current meanwhile. */
    suspend fun reloadProfile(profile: CategoryEntity?) {
        val groups = profile?.let { categoriesResolver.findLiveGroups(it) }.orEmpty()
        if (profile?.id == this.profile?.id) items.value = listOf(home) + groups.map { SeriesItem.Item(it) }
    }

    suspend fun refresh() = reloadProfile(profile)

    fun resetState() {
        selectedItem.value = home
        focusedItem.value = null
        seriesContent.value = null
    }

    /** Reads the channels of the selected group. */
    suspend fun loadContent() {
        val profile = profile ?: return
        val group = selectedItem.value
        val items = when (group) {
            is SeriesItem.Section -> categoriesResolver.findLiveGroups(profile).mapNotNull { set ->
                channelsOf(set, profile).takeIf { it.isNotEmpty() }?.let { ContentRow(it, set.displayName(context)) }
            }
            is SeriesItem.Entity -> channelsOf(group.data as ChannelSet, profile)
        }
        if (group == selectedItem.value && profile == this.profile) seriesContent.value = SeriesHolder(group, items)
    }

    /** The channels of [set] that belong to [profile], with their programme guide. */
    private suspend fun channelsOf(set: ChannelSet, profile: CategoryEntity): List<ChannelWithEpg> {
        val ids = profile.idRange()
        return epgResolver.findByChannelSet(set).filterKeys { it.id in ids }
            .map { (track, epg) -> ChannelWithEpg(set, set.displayName(context), track, epg) }
    }

    /** The hero's tags: the channel's name, its group and the programme on now. */
    private fun heroOf(item: Any?): List<TabItem> = if (item !is ChannelWithEpg) emptyList() else listOfNotNull(
        item.track.title?.let(TabItem::Title),
        item.categoryName?.let(TabItem::Info),
        Instant.now().let { now -> item.epg.firstOrNull { it.start <= now && now < it.end } }?.title?.let(TabItem::Info),
    )

    private companion object {
        val home = SeriesItem.Section(SeriesItem.Section.Type.Home)
    }
}
