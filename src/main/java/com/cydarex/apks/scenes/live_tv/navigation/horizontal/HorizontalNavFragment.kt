/*
 * Drives the live TV navigation bar, three leanback rows for groups, channels and programmes, and
 * keeps it in step with LiveTvViewModel. bindBinding wires the grids to adapters and key and
 * selection listeners, which write into the fragment's state flows (selectedGroup,
 * focusedItemFlow, scrollOffset). launchRestartableJobs collects those flows and the view model's
 * flows on Dispatchers.Default, and it writes adapters and views only after switching to the main
 * thread. The channel list passes through RowFlow, whose MapCollector may rewrite display names,
 * and then RowUpdateJob, which fills the row and restores the saved position. Enter, Back and
 * D-pad Up move focus between the rows or change the view model's sectionType, and a collector
 * reacts to that by moving focus again.
 */
package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.withMainContext
import bindings.FragmentHorizontalNavBinding
import injection.appDi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import navigation.Screens
import navigation.scopedViewModels
import org.kodein.di.instance
import preferences.AppPreferences
import c8.GroupPresenter
import presenter.NavigationCardPresenter
import d7.ViewState
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import data.CategoryEntity
import d7.ChannelWithEpg
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import yg.ChannelSet
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull
import prefs.LiveTvPrefs
import text.formatName
import kotlin.time.Duration.Companion.seconds

class HorizontalNavFragment :
    BindingFragment<FragmentHorizontalNavBinding>(FragmentHorizontalNavBinding::inflate),
    View.OnKeyListener {

    /**
     * Mirrors the view model's selected item and is handed to the programme row's presenter, while
     * focusedItemFlow carries the channel row's current item.
     */
    val selectedItemFlow = MutableStateFlow<Any?>(null)
    val focusedItemFlow = MutableStateFlow<Any?>(null)

    /**
     * Holds the width of the last laid-out programme card; -1 means no card has been laid out yet.
     */
    val scrollOffset = MutableStateFlow(-1f)
    val categoryAdapter = ArrayObjectAdapter(GroupPresenter())
    val channelAdapter = ArrayObjectAdapter(NavigationCardPresenter(focusedItemFlow))
    val programAdapter = ArrayObjectAdapter(NavigationCardPresenter(selectedItemFlow))

    /** The group focused in the category row; its channels fill the channel row. */
    val selectedGroup = MutableStateFlow<ChannelSet?>(null)

    override fun bindBinding(binding: FragmentHorizontalNavBinding) {
        val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()

        binding.apply {
            categoryGrid.apply {
                adapter = ItemBridgeAdapter(categoryAdapter)
                // Only a move in the row picks another group, not the row's first layout.
                setOnChildSelectedListener { _, _, position, _ ->
                    if (!hasFocus()) return@setOnChildSelectedListener
                    selectedGroup.value = ((categoryAdapter.get(position) as? SeriesItem.Entity)?.data as? ChannelSet) ?: return@setOnChildSelectedListener
                }
            }

            channelGrid.apply {
                adapter = ItemBridgeAdapter(channelAdapter)
            }

            programGrid.apply {
                adapter = ItemBridgeAdapter(programAdapter)
                // Each laid-out card overwrites the value, so the last card's width wins. A
                // StateFlow ignores an equal value, so cards of the same width trigger the
                // centring job only once.
                setOnChildLaidOutListener { _, view, _, _ ->
                    scrollOffset.value = view.width.toFloat()
                }
            }

            channelGrid.setOnChildSelectedListener { _, _, position, _ ->
                focusedItemFlow.value =
                    if (position in 0 until channelAdapter.size()) channelAdapter.get(position) else null
            }

            // Lives in this closure, so it survives between key events but starts again at null
            // each time the binding is made.
            var lastKeyCode: Int? = null
            // Only the first Up press of a run leaves the programme row, because a held or
            // repeated Up finds lastKeyCode already set to Up. The listener returns false, so the
            // event still reaches other handlers.
            programGrid.setOnUnhandledKeyListener { event ->
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && lastKeyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    binding.channelGrid.requestFocus()
                    viewModel.sectionType.value = ViewState.None
                }
                lastKeyCode = event.keyCode
                false
            }
            // Up on the category row, the bar's top row, opens the top frame over it.
            categoryGrid.setOnUnhandledKeyListener { event ->
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) viewModel.sectionType.value = ViewState.TopFrame
                // Every Up event, down or up, is consumed so focus cannot leave the top row on its
                // own. Only the down event opens the top frame.
                event.keyCode == KeyEvent.KEYCODE_DPAD_UP
            }
            channelGrid.requestFocus()
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        // Read once each time the jobs start and captured by the centring job.
        val width = requireContext().getScreenSize().width
        val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
        val appPreferences: AppPreferences by appDi.di.instance()

        with(scope) {
            launch(Dispatchers.Default) {
                scrollOffset
                    .collectLatest {
                        // Centers the program row on the screen.
                        val offset = (width - it) / 2f
                        withMainContext {
                            binding?.programGrid?.translationX = offset
                        }
                    }
            }

            launch(Dispatchers.Default) {
                // emitAll keeps forwarding every value of viewModel.selectedItem for as long as
                // the scope lives.
                selectedItemFlow.emitAll(viewModel.selectedItem)
            }

            launch(Dispatchers.Default) {
                viewModel.categoryTypes.collectLatest { categories ->
                    withMainContext {
                        categoryAdapter.setItems(categories, null)
                        // The selection listener ignores this move unless the row has focus, so
                        // restoring the index does not pick a group.
                        binding?.categoryGrid?.selectedPosition = viewModel.groupIndex()
                    }
                }
            }

            launch(Dispatchers.Default) {
                viewModel
                    .programFlow
                    .collectLatest { programs ->
                        withMainContext {
                            programAdapter.setItems(programs, null)
                        }
                    }
            }

            launch(Dispatchers.Default) {
                BindProgramFlow(lazy { viewModel }, lazy { appPreferences.liveTvPreferences }, this@HorizontalNavFragment).run()
            }

            launch(Dispatchers.Default) {
                // FocusJob waits 350 ms before selecting, and collectLatest cancels that wait when
                // another group arrives. While the user scrolls quickly through groups, only a
                // group that stays selected for 350 ms is passed to selectGroup.
                selectedGroup.filterNotNull().collectLatest { FocusJob(lazy { viewModel }).run(it) }
            }

            launch(Dispatchers.Default) {
                focusedItemFlow.collectLatest {
                    viewModel.focusedItem.value = it
                }
            }

            launch(Dispatchers.Default) {
                viewModel
                    .sectionType
                    .collectLatest {
                        // Any change of section back to None returns focus to the category row.
                        if (it == ViewState.None) {
                            withMainContext {
                                binding?.categoryGrid?.requestFocus()
                            }
                        }
                    }
            }
        }
        followTappedChannel(scope)
    }

    /**
     * Passing false sends focus to the category row; passing true does nothing.
     */
    fun setBindingRequested(requested: Boolean) {
        if (!requested) {
            binding?.categoryGrid?.requestFocus()
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Enter and D-pad centre are handled only when the channel row has focus. Back acts on key
        // release and is not consumed on key press.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) return playFocusedChannel(event)
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
            viewModel.sectionType.value = ViewState.None
            true
        } else {
            false
        }
    }

    /** Enter on the channel row plays the focused channel, which the row selects when it opens again. */
    private fun playFocusedChannel(event: KeyEvent): Boolean {
        val grid = binding?.channelGrid?.takeIf { it.hasFocus() } ?: return false
        // The key press is consumed so nothing else reacts to it, and the channel is played on
        // release.
        if (event.action != KeyEvent.ACTION_UP) return true
        val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
        val appPreferences: AppPreferences by appDi.di.instance()
        // The saved position is what RowUpdateJob restores each time the channel list reloads.
        appPreferences.lastChannelPosition = grid.selectedPosition
        viewModel.selectIndex(grid.selectedPosition)
        // This runs after selectIndex, so the tap records whatever selectedChannel holds once that
        // call returns.
        viewModel.lastChannelTapped.value = viewModel.selectedChannel.value
        viewModel.sectionType.value = ViewState.None
        return true
    }



    private val viewModelOf = { lazyViewModel: Lazy<LiveTvViewModel> -> lazyViewModel.value }

    private suspend fun gridCollectJob(pos: Int) {
        scrollOffset.collectLatest {
            (binding?.grid?.findViewHolderForAdapterPosition(pos) as? NavViewHolder)?.onHolderOffset(it)
        }
    }

    private suspend fun liveTvCollectJob(lazyViewModel: Lazy<LiveTvViewModel>) {
        val viewModel = viewModelOf(lazyViewModel)
        viewModel.channelSetItems.map {
            it.map { channelSet -> NavState.ChannelNavigationItem(channelSet) }
        }.collectLatest {
            itemsCollectJob(it)
        }
    }

    private suspend fun itemsCollectJob(items: List<NavState.ChannelNavigationItem>) {
        main {
            // Search and settings entries are placed ahead of the channel items
            programAdapter.setItems(
                (listOf(NavState.SettingsState) + items)
                    .let { listOf(NavState.SearchState) + it }, null)
        }
    }

    private suspend fun navStateCollectJob(lazyViewModel: Lazy<LiveTvViewModel>) {
        val viewModel = viewModelOf(lazyViewModel)
        viewModel.categoryList.collectLatest {
            navStateItemsJob(it)
        }
    }

    private suspend fun navStateItemsJob(categories: List<CategoryEntity>) {
        return main {
            channelAdapter.setItems(categories, itemDiffCallback)
        }
    }

    private suspend fun rowUpdateJob(list: List<ChannelWithEpg>) {
        main {
            categoryAdapter.setItems(list, itemDiffCallback)
        }
    }

    private fun followTappedChannel(scope: CoroutineScope) {
        val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()

        scope.launch {
            // Mapping to a Boolean and dropping repeats restarts the inner collection only when
            // the channels grid is entered or left, and collectLatest cancels it on entering.
            viewModel.viewState
                .map { it == ViewState.ChannelsGrid }
                .distinctUntilChanged()
                .collectLatest { isChannelsGrid ->
                    if (isChannelsGrid) return@collectLatest

                    // Outside the channel grid, follow the last tapped channel after a short delay
                    viewModel.lastChannelTapped.asStateFlow().collectLatest { channel ->
                        delay(1000)

                        main {
                            // indexOf gives -1 for a channel the row does not hold, and then the
                            // selection is left as it is.
                            val position = channelAdapter.indexOf(channel)
                            if (position >= 0) binding?.channelGrid?.selectedPosition = position
                        }
                    }
                }
        }
    }


    class BindProgramFlow( private val viewModel : Lazy < LiveTvViewModel > , private val prefs: Lazy < LiveTvPrefs > , private val instance : HorizontalNavFragment ) {
        suspend fun run() {
            // collectLatest drops an update that is still switching to the main thread when a
            // newer list arrives.
            RowFlow( viewModel.value.channelItems , prefs ).collectLatest { RowFlowJob(instance).run(it) }
        }
    }

    class RowFlowJob( private val instance : HorizontalNavFragment ) {
        suspend fun run(items: List<ChannelWithEpg>) {
            main { RowUpdateJob(instance, items).run() }
        }
    }

    class RowFlow( private val source : Flow < List < ChannelWithEpg > > , private val prefs : Lazy < LiveTvPrefs > ) : Flow < List < ChannelWithEpg > > {
        /**
         * Each collection subscribes to the source again, and every list passes through
         * MapCollector before the downstream collector sees it.
         */
        override suspend fun collect(collector : FlowCollector <List<ChannelWithEpg>> ) {
            source.collect(MapCollector(collector, prefs))
        }
    }

    class MapCollector( private val collector : FlowCollector < List < ChannelWithEpg > > , private val prefs : Lazy < LiveTvPrefs > ) : FlowCollector <List<ChannelWithEpg>> {
        override suspend fun emit(value : List <ChannelWithEpg> ) {
            // The preference is read for each list, so changing it takes effect with the next
            // emission. Each item becomes a copy whose channel gets a display name formatted from
            // its raw name, and when the preference is off the list passes on unchanged.
            val items = if ( prefs.value.display.formatNames ) {
                value.map { item ->
                    item.copy(channel = item.channel.copy(displayName = formatName(item.channel.name, true)))
                }
            } else {
                value
            }
            collector.emit(items)
        }
    }

    class ScrollJob( private val binding : FragmentHorizontalNavBinding , private val instance : HorizontalNavFragment , private val item : ChannelWithEpg ) {
        suspend fun run () {
            binding.groupsGrid.selectedPosition = instance.groupsAdapter.indexOf( item.group )
            binding.channelsGrid.selectedPosition = instance.channelsAdapter.indexOf( item )
        }
    }

    class ScrollAlignJob( private val instance : HorizontalNavFragment , private val item : ChannelWithEpg ) {
        suspend fun run () {
            val binding = instance.binding ?: return
            // Stop trying to scroll the grids after two seconds.
            withTimeoutOrNull(2.seconds) { ScrollJob(binding, instance, item).run() }
        }
    }

    /** Puts the channel row's list in place (main thread). */
    class RowUpdateJob( private val instance : HorizontalNavFragment , private val items : List < ChannelWithEpg > ) {
        fun run () {
            // Setting the items before the position means the saved index is applied to the new
            // list rather than the old one.
            val appPreferences: AppPreferences by appDi.di.instance()
            instance.channelAdapter.setItems(items, null)
            instance.binding?.channelGrid?.selectedPosition = appPreferences.lastChannelPosition
        }
    }

    /** The category and channel rows, under the names of the bar's other revision. */
    val groupsAdapter get() = categoryAdapter
    val channelsAdapter get() = channelAdapter

    class FocusJob( private val viewModel : Lazy < LiveTvViewModel > ) {
        suspend fun run (group: ChannelSet){
            // This wait is what collectLatest in the selectedGroup job cancels when the user moves
            // to another group.
            delay(350L)
            viewModel.value.selectGroup(group)
        }
    }
}

/** A card of the programme row, which the row's offset moves. */
class NavViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Moves only the drawn card, with no new layout, by the given number of pixels.
     */
    fun onHolderOffset(offset: Float) {
        itemView.translationX = offset
    }
}
