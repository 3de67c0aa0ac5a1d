package com.cydarex.apks.scenes.live_tv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydarex.apks.scenes.live_tv.fragments.SectionType
import d7.ChannelWithEpg
import d7.ViewState
import entities.PlaybackRequest
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import injection.inject
import java.time.Instant
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import playback.PlaybackType
import playback.PlayerListener
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import fr.selleren.domain.resolvers.CategoriesResolver
import kotlinx.coroutines.flow.StateFlow
import models.Channel
import state.AppState
import yg.Category
import yg.ChannelSet

/**
 * Live TV: the channels of the playing channel's category ([channelSets]), the selected one
 * ([selectedIndex], [selectedChannel]) and what the player is asked to play ([playerState]).
 * Shared by the live screens through the LiveTv back-stack entry.
 */
class LiveTvViewModel : ViewModel() {
    val channelResolver: ChannelResolver by inject()
    private val epgResolver: EpgResolver by inject()
    private val categoriesResolver: CategoriesResolver by inject()
    private val appState: AppState by inject()

    val channelSets = MutableStateFlow<List<ChannelWithEpg>>(emptyList())
    val selectedIndex = MutableStateFlow(-1)
    val selectedChannel = MutableStateFlow<ChannelWithEpg?>(null)
    val playerState = MutableStateFlow<PlaybackRequest?>(null)
    val refreshTick = MutableStateFlow(0)
    val errorState = MutableStateFlow<Throwable?>(null)

    /** The panel or section shown over the video. */
    val sectionType = MutableStateFlow<ViewState>(ViewState.None)
    val viewState: MutableStateFlow<ViewState> get() = sectionType

    /** What the player reports; its errors become [errorState]. */
    val handlers = PlayerListener(onError = { errorState.value = it }, onSuccess = {})

    /** The selected channel with the programme on now as its current one. */
    val selectedChannelNow: Flow<ChannelWithEpg?> = combine(selectedChannel, refreshTick) { channel, _ ->
        channel?.let { it.copy(track = it.track.copy(lyrics = currentProgramme(it) ?: it.track.lyrics)) }
    }

    /** The live groups of the current playlist, which the navigation bar's category row lists. */
    val categoryTypes = MutableStateFlow<List<SeriesItem>>(emptyList())

    /** The channels that the navigation bar's channel row lists: those zapped through. */
    val channels: StateFlow<List<ChannelWithEpg>> get() = channelSets
    val channelItems: StateFlow<List<ChannelWithEpg>> get() = channelSets

    /** The channel played, and the one focused in the navigation bar. */
    val selectedItem: StateFlow<ChannelWithEpg?> get() = selectedChannel
    val focusedItem = MutableStateFlow<Any?>(null)

    /** The programmes of the focused channel, else of the one played. */
    val programFlow: Flow<List<Channel>> = combine(focusedItem, selectedChannel) { focused, selected ->
        ((focused as? ChannelWithEpg) ?: selected)?.epg.orEmpty()
    }

    /** The playlists, under the names of the navigation bar's other revisions. */
    private val playlists: ah.CategoryRepository by inject()
    val channelSetItems: Flow<List<yg.CategoryEntity>> get() = playlists.observeCategories()
    val categoryList: Flow<List<yg.CategoryEntity>> get() = playlists.observeCategories()

    /** The channel last chosen in the navigation bar. */
    val lastChannelTapped = MutableStateFlow<ChannelWithEpg?>(null)

    /** The position of the played channel's group in the category row, or 0. */
    fun groupIndex(): Int {
        val group = selectedChannel.value?.group ?: return 0
        return categoryTypes.value.indexOfFirst { ((it as? SeriesItem.Entity)?.data as? ChannelSet)?.let { set -> set.id == group.id && set.key == group.key } == true }.coerceAtLeast(0)
    }

    /** The channels of [group] take the place of the list; the channel played goes on. */
    suspend fun selectGroup(group: ChannelSet) {
        val channels = load(group)
        channelSets.value = channels
        selectedIndex.value = findChannelIndex(this, channels)
    }

    /** Opens [channelId] among the channels of [categoryId], or of its own category. */
    fun open(channelId: Long, categoryId: Long?) {
        if (selectedChannel.value?.id == channelId) return
        viewModelScope.launch(Dispatchers.IO) {
            val track = channelResolver.repository.loadChannel(channelId)
            val set: ChannelSet? = categoryId?.let { Category(it, "", Category.CategoryKey.Live) } ?: track.group
            val channels = set?.let { load(it) }.orEmpty().ifEmpty { listOf(ChannelWithEpg(set, null, track)) }
            channelSets.value = channels
            selectIndex(findChannelIndex(channels, channelId))
            categoryTypes.value = appState.selectedItem.value?.let { categoriesResolver.findLiveGroups(it) }.orEmpty().map { SeriesItem.Item(it) }
        }
    }

    private suspend fun load(set: ChannelSet): List<ChannelWithEpg> =
        epgResolver.findByChannelSet(set).map { (track, epg) -> ChannelWithEpg(set, (set as? Category)?.name, track, epg) }

    /** Up/Down: the neighbouring channel of the list, from the last to the first and back. */
    fun zap(step: Int) {
        val size = channelSets.value.size
        if (size == 0) return
        selectIndex(Math.floorMod(selectedIndex.value + step, size))
    }

    fun selectIndex(index: Int) {
        val channel = channelSets.value.getOrNull(index) ?: return
        selectedIndex.value = index
        selectChannel(channel)
    }

    /** Plays [channel]; adult content asks for the PIN first and isn't played meanwhile. */
    fun selectChannel(channel: ChannelWithEpg) {
        selectedChannel.value = channel
        if (channel.track.explicit) {
            playerState.value = null
            sectionType.value = SectionType.AdultContent
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val url = channel.track.getUrl()
            if (selectedChannel.value == channel) playerState.value = PlaybackRequest(url, PlaybackType.Live, null, Duration.ZERO)
        }
    }

    /** Reads the programmes of the channels again, keeping the selection. */
    suspend fun refresh() {
        val set = selectedChannel.value?.group ?: return
        val channels = load(set).ifEmpty { return }
        channelSets.value = channels
        selectedChannel.value = selectedChannel.value?.let { selected -> channels.firstOrNull { it.id == selected.id } ?: selected }
    }

    fun dismissError() {
        errorState.value = null
    }

    fun onUIHidden() {
        sectionType.value = ViewState.None
    }

    companion object {
        fun currentProgramme(channel: ChannelWithEpg, now: Instant = Instant.now()) =
            channel.epg.firstOrNull { it.start <= now && now < it.end }

        fun findChannelIndex(channels: List<ChannelWithEpg>, channelId: Long) =
            channels.indexOfFirst { it.id == channelId }.coerceAtLeast(0)

        fun findChannelIndex(viewModel: LiveTvViewModel, channels: List<ChannelWithEpg>) =
            findChannelIndex(channels, viewModel.selectedChannel.value?.id ?: -1)
    }

    /** The EPG details' replay: [program] from [position] of its length, through launchReplay (LaunchReplay.kt). */
    fun startPlayback(program: Channel, position: Float, context: d7.PlaybackContext) {
        viewModelScope.launch(Dispatchers.IO) { replay(program, position, context) }
    }

    // The channels grid (ChannelsGridFragment): its categories are the live groups, its channels the
    // list above (a category picked in it takes the list's place, as in the navigation bar).
    val categories: StateFlow<List<SeriesItem>> get() = categoryTypes
    val channelList: StateFlow<List<ChannelWithEpg>> get() = channelSets
    val selectedSet: StateFlow<ChannelWithEpg?> get() = selectedChannel

    /** The programmes of the channel focused in the grid, else of the one played. */
    val sections: Flow<List<Channel>> get() = programFlow

    /** The minutes that the grid's width shows of the programmes. */
    val visibleMinutes = MutableStateFlow(120)

    /** The id of the category whose channels are listed. */
    val selectedCategory: Flow<Long> get() = channelSets.mapNotNull { it.firstOrNull()?.group?.id }.distinctUntilChanged()

    /** Reads the live groups again, after a channel group was made or changed. */
    fun refreshGroups() {
        viewModelScope.launch(Dispatchers.IO) {
            categoryTypes.value = appState.selectedItem.value?.let { categoriesResolver.findLiveGroups(it) }.orEmpty().map { SeriesItem.Item(it) }
        }
    }
}
