/*
 * Runs the series screen on a leanback TV layout: a groups list on the left, a vertical list of
 * card rows, a grid, and a menu list that shows the selected item's tags. populateViews attaches
 * the adapters and listeners, then observeViewModel collects the view-model flows on
 * Dispatchers.Default and writes the adapters and translations on the main thread. The shared flag
 * isGroupsFocused, kept by a global focus listener, slides the groups panel and menu in and out
 * and hands the current selection on when the focus leaves the groups. Selection and focus are
 * saved in onPause and restored in onResume, which also re-adds the key and focus listeners that
 * onPause removes.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.setSmoothScrollByBehavior
import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import androidx.leanback.widget.setSmoothScrollSpeedFactor
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cardrows.CardRowPresenter
import tabs.bridge.CardRowViewHolder
import com.cydarex.apks.scenes.tabs.TabPresenters
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import databinding.CardRowBinding
import bindings.FragmentVodBinding
import dimens.Dimens
import home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import moviesui.MoviesGridListener
import seriesui.GroupPresenter
import seriesui.RowsAdapterListener
import seriesui.RowsChildViewHolderSelectedListener
import seriesui.RowsSmoothScrollBehavior
import seriesui.keepSelectedGroup
import seriesui.openSideMenu
import scene.SceneCallbacks
import state.ViewStateHolder
import strings.StringDecryptor as StringDecoder
import units.DpConverter
import vodcards.VodCardPresenter
import w7.ContentItem

class SeriesFragment : BindingFragment<FragmentVodBinding>(FragmentVodBinding::inflate),
    View.OnKeyListener {

    companion object {
        /**
         * Replaces the row holder whose horizontal grid reports item selections to [gridSelectionListener]
         * and reports its current selection right away.
         */
        @JvmStatic
        internal fun attachGridHolder(fragment: SeriesFragment, holder: CardRowViewHolder?) {
            (fragment.gridHolder?.binding as CardRowBinding?)?.grid?.setOnChildSelectedListener(null)
            // Only one row's grid at a time reports to gridSelectionListener, so the previous
            // holder's grid is unhooked before the new holder is stored.
            fragment.gridHolder = holder
            if (holder != null) {
                val view = (holder.binding as CardRowBinding?)?.grid
                if (view != null) {
                    // The current selection is reported with subposition 0 so focusedCard can
                    // catch up without a key press, but gridSelectionListener drops the report if
                    // this grid does not have the focus.
                    val selectedPosition = view.selectedPosition
                    val child = view.findViewHolderForAdapterPosition(selectedPosition)
                    val listener = fragment.gridSelectionListener
                    view.setOnChildViewHolderSelectedListener(listener)
                    listener.onChildViewHolderSelected(
                        view,
                        child as? ItemBridgeAdapter.ViewHolder,
                        selectedPosition,
                        0
                    )
                }
            }
        }
    }

    val viewState = ViewStateHolder()
    /**
     * Receives every emission of the view model's groups from observeViewModel and stays null
     * until the first one.
     */
    val shownGroups = MutableStateFlow<Any?>(null)
    /**
     * Written only by globalFocusListener; it drives the groups panel offset, the menu list
     * offset, the header placement and the hand-off of the selected series when the focus leaves
     * the groups.
     */
    val isGroupsFocused = MutableStateFlow(false)

    /**
     * Receives the tags of the item shown in the hero, through collectItems.
     */
    val groupMenuAdapter: ArrayObjectAdapter = ArrayObjectAdapter(TabPresenters.createPresenterSelector())
    val groupListAdapter: ArrayObjectAdapter = ArrayObjectAdapter(GroupPresenter())
    /**
     * The card rows come from viewModel.rows and the grid items from viewModel.gridItems, each
     * replaced as a whole on every emission.
     */
    val groupRowsAdapterList: ArrayObjectAdapter = ArrayObjectAdapter(CardRowPresenter(false))
    val gridRowsAdapterList: ArrayObjectAdapter = ArrayObjectAdapter(VodCardPresenter())

    private val viewModel: SeriesViewModel by viewModels()

    /**
     * Fires for any focus change in the window and recomputes whether the focus is anywhere inside
     * the groups list.
     */
    val globalFocusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        isGroupsFocused.value = binding?.groups?.hasFocus() == true
    }

    /**
     * Holds the row position and the card position inside that row; Pair(0, 0) also means there is
     * nothing to restore, so onResume skips it.
     */
    var savedSelection: Pair<Int, Int> = Pair(0, 0)
    /**
     * Stays null until onPause finds one of the three lists focused; populateViews then focuses
     * that list instead of the groups.
     */
    var mainFocusId: Int? = null
    val focusedCard = MutableStateFlow<Any?>(null)
    /**
     * Starts at -1 and is written both by the groups list and by the focused row or grid, so it
     * holds whichever selection was reported last.
     */
    val onGroupSelectedPos = MutableStateFlow(-1)
    internal var gridHolder: CardRowViewHolder? = null

    // Publishes the focused card of the current row
    val gridSelectionListener: OnChildViewHolderSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            // Selection changes in a list without the focus are ignored, so focusedCard only
            // follows the list the user is moving in.
            if (!parent.hasFocus()) {
                return
            }
            onGroupSelectedPos.value = position
            focusedCard.value = (child as? ItemBridgeAdapter.ViewHolder)?.item
        }
    }

    var job: Job? = null

    override fun onPause() {
        // Any failure while reading the selected row and card leaves savedSelection as it was.
        try {
            // The selected row's bridge view holder wraps the presenter's holder; only a
            // CardRowViewHolder has an inner grid whose position can be saved.
            binding?.let { nBinding ->
                val holder = nBinding.rows.findViewHolderForAdapterPosition(
                    nBinding.rows.selectedPosition
                ) as? ItemBridgeAdapter.ViewHolder
                val gridHolder = holder?.viewHolder as? CardRowViewHolder

                if (gridHolder != null) {
                    val selectedPosition =
                        (gridHolder.binding as CardRowBinding).grid.selectedPosition

                    savedSelection = Pair(nBinding.rows.selectedPosition, selectedPosition)
                }
            }
        } catch (_: Throwable) {
        }

        // If none of the three lists has the focus, the value from the previous pause is kept.
        if (binding?.grid?.hasFocus() == true) mainFocusId = R.id.grid
        else if (binding?.rows?.hasFocus() == true) mainFocusId = R.id.rows
        else if (binding?.groups?.hasFocus() == true) mainFocusId = R.id.groups

        // These callbacks are removed while paused and re-added in onResume, so each resume
        // installs exactly one of each.
        binding?.groups?.setOnUnhandledKeyListener(null)
        binding?.rows?.setOnUnhandledKeyListener(null)
        binding?.grid?.setOnUnhandledKeyListener(null)
        binding?.groups?.viewTreeObserver?.removeOnGlobalFocusChangeListener(globalFocusListener)
        super.onPause()
    }

    override fun onResume() {
        // Launching on Dispatchers.Main queues the restore instead of running it inline, so it
        // applies after onResume returns; for a saved (3, 5), row 3 is selected and card 5 of
        // gridHolder's grid.
        if (savedSelection != Pair(0, 0)) {
            // Restores the row and card selected before the fragment was paused
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding?.rows?.selectedPosition = savedSelection.first
                (gridHolder?.binding as CardRowBinding?)?.grid?.selectedPosition = savedSelection.second
            }
        }
        super.onResume()
        binding?.groups?.viewTreeObserver?.addOnGlobalFocusChangeListener(globalFocusListener)
        // The global listener only fires on focus changes, so it is called once to sync
        // isGroupsFocused with the current focus.
        globalFocusListener.onGlobalFocusChanged(null, null)
        // Keys that none of the lists consume reach onKey with the list as v, which the grid's
        // left-edge check relies on.
        binding?.grid?.setOnUnhandledKeyListener { event -> onKey(binding?.grid, event.keyCode, event) }
        binding?.rows?.setOnUnhandledKeyListener { event -> onKey(binding?.rows, event.keyCode, event) }
        binding?.groups?.setOnUnhandledKeyListener { event -> onKey(binding?.groups, event.keyCode, event) }
    }

    override fun populateViews(binding: ViewBinding) {
        val binding = binding as FragmentVodBinding
        val screenSize = requireContext().getScreenSize()
        // The groups panel is hidden by shifting it left by a fifth of the screen width, for
        // example -384 px on a 1920 px wide screen.
        val menuTranslateX = screenSize.width * 0.2f
        // A view re-created after a pause that saved a focus starts with the groups collapsed,
        // since the focus goes to the list named by mainFocusId.
        if (mainFocusId != null) {
            val minCollapsed = -1.0f * menuTranslateX
            binding.groupsPanel.translationX = minCollapsed
            binding.groups.translationX = minCollapsed
        }
        val mFocusId = mainFocusId ?: R.id.groups
        binding.root.findViewById<View?>(mFocusId)?.requestFocus()

        binding.rows.apply {
            // Leanback's SAVE_ON_SCREEN_CHILD saves the state of the children that are on screen,
            // including the selection inside each row.
            setSaveChildrenPolicy(BaseGridView.SAVE_ON_SCREEN_CHILD)
        }

        binding.groups.apply {
            adapter = ItemBridgeAdapter(groupListAdapter)
        }

        binding.rows.apply {
            adapter = ItemBridgeAdapter(groupRowsAdapterList)
        }

        binding.grid.apply {
            adapter = ItemBridgeAdapter(gridRowsAdapterList)
        }
        // The grid's focused series is followed like a row's.
        binding.grid.setOnChildViewHolderSelectedListener(gridSelectionListener)

        binding.menu.list.apply {
            adapter = ItemBridgeAdapter(groupMenuAdapter)
        }

        // The groups list reports through two listeners: this one updates onGroupSelectedPos and
        // groupSelection updates the view model's selected group.
        binding.groups.setOnChildSelectedListener { _, _, position, _ ->
            onGroupSelectedPos.value = position
        }
        binding.groups.addOnChildViewHolderSelectedListener(groupSelection)

        val density = Dimens.density(binding.root)

        binding.rows.apply {
            // Spacing is 16 dp and the top and bottom padding is 27 dp, both converted to pixels
            // with the view's density.
            setItemSpacing(DpConverter.toPx(density, 16f))

            setPadding(
                0,
                DpConverter.toPx(density, 27f),
                0,
                DpConverter.toPx(density, 27f)
            )

            // With clipping off, children may draw past the list's bounds and its padding.
            clipChildren = false
            clipToPadding = false
            // The selected row's point at 87.5% of its height is lined up with 87.5% of the list's
            // height, and the list's high edge is aligned once the end is reached.
            setWindowAlignment(BaseGridView.WINDOW_ALIGN_HIGH_EDGE)
            setItemAlignmentOffsetPercent(87.5f)
            setWindowAlignmentOffsetPercent(87.5f)
            // A speed factor of 2.5 makes each smooth scroll take longer than the default, and
            // zero pending moves keeps key presses from queuing up further moves during a scroll.
            setSmoothScrollSpeedFactor(2.5f)
            setSmoothScrollMaxPendingMoves(0)
            setSmoothScrollByBehavior(RowsSmoothScrollBehavior())
            setOnChildViewHolderSelectedListener(RowsChildViewHolderSelectedListener(this@SeriesFragment))
        }

        (binding.rows.adapter as ItemBridgeAdapter).setAdapterListener(RowsAdapterListener(this@SeriesFragment))
    }

    /**
     * BACK on key up jumps the focused grid or rows list to position 0 and is consumed; at
     * position 0 it falls through and returns false, so the press is handled elsewhere. The left
     * and right branches consume both key down and key up but act only on key down, so one press
     * moves the focus once.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val viewGrid = binding?.grid
            val viewRows = binding?.rows
            when {
                event != null && event.action == KeyEvent.ACTION_UP && viewGrid?.hasFocus() == true && viewGrid.selectedPosition > 0 -> {
                    viewGrid.selectedPosition = 0
                    return true
                }

                event != null && event.action == KeyEvent.ACTION_UP && viewRows?.hasFocus() == true && viewRows.selectedPosition > 0 -> {
                    viewRows.selectedPosition = 0
                    return true
                }
            }
        }

        // Left on the groups gives the focus back to the side menu.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && binding?.groups?.hasFocus() == true) {
            if (event?.action == KeyEvent.ACTION_DOWN) openSideMenu()
            return true
        }
        // Left in the grid's first column moves the focus to the groups, as in the Movies section.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v == binding?.grid && binding!!.grid.selectedPosition % MoviesGridListener.GRID_COLUMNS == 0) {
            if (event?.action == KeyEvent.ACTION_DOWN) binding?.groups?.requestFocus()
            return true
        }
        // Right on the groups moves into the rows or the grid, whichever is shown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && binding?.groups?.hasFocus() == true) {
            // The grid takes the focus only while it holds items; otherwise the rows get it.
            if (event?.action == KeyEvent.ACTION_DOWN) (if (gridRowsAdapterList.size() > 0) binding?.grid else binding?.rows)?.requestFocus()
            return true
        }

        return false
    }

    override fun observeViewModel(viewLifecycleScope: CoroutineScope) {
        // Both view-model delegates are resolved on the main thread, running in place when the
        // caller is already on it.
        val viewModel = runBlocking(Dispatchers.Main.immediate) { this@SeriesFragment.viewModel }
        val homeViewModel = runBlocking(Dispatchers.Main.immediate) { activityViewModels<HomeViewModel>() }.value

        // A dashboard emission only triggers a new value; the value itself is always the groups
        // focus flag.
        val menuState = combine(homeViewModel.dashboard, isGroupsFocused) { _, groupsFocused ->
            groupsFocused
        }
        val screenSize = requireContext().getScreenSize()
        val menuTranslateX = screenSize.width * 0.2f
        // The groups get offset 0 while they have the focus and -menuTranslateX otherwise, for
        // example -256 on a 1280 px wide screen, and the offset is emitted again on each groups
        // emission.
        val menuOffsets = combine(menuState, viewModel.groups) { groupsFocused, _ ->
            MenuOffset(if (groupsFocused) 0f else -menuTranslateX, groupsFocused)
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            // collectLatest cancels an onItemSelected call that is still running when a newer card
            // gets the focus.
            focusedCard.collectLatest {
                viewModel.onItemSelected(it)
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            menuOffsets.collect { offset ->
                withContext(Dispatchers.Main) {
                    binding?.groupsPanel?.translationX = offset.offset
                    binding?.groups?.translationX = offset.offset
                }
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            // The groups' stories are refreshed once at start and again on each emission of
            // hasNewEpisode.
            viewModel.updateUserGroupStories()
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            viewModel.hasNewEpisode.collect {
                viewModel.updateUserGroupStories()
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            viewModel.groups.collect {
                withContext(Dispatchers.Main) {
                    // A null diff callback makes setItems replace the whole list instead of
                    // diffing it.
                    groupListAdapter.setItems(it, null)
                }
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            viewModel.rows.collect {
                withContext(Dispatchers.Main) {
                    groupRowsAdapterList.setItems(it, null)
                }
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            menuState.collect { groupsFocused ->
                withContext(Dispatchers.Main) {
                    binding?.menu?.list?.translationX = if (groupsFocused) 0f else -menuTranslateX
                }
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            // shownGroups mirrors every groups emission for as long as the view lifecycle scope
            // lives.
            shownGroups.emitAll(viewModel.groups)
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            viewModel.gridItems.collect {
                withContext(Dispatchers.Main) {
                    gridRowsAdapterList.setItems(it, null)
                }
            }
        }

        viewLifecycleScope.launch(Dispatchers.Default) {
            // Moving into the grid or the rows selects no new series there, so their selected
            // series is handed on as the focused one.
            isGroupsFocused.collect { groupsFocused ->
                if (!groupsFocused) main {
                    // The stored row holder is re-attached and the grid's current selection is
                    // reported, both while the focus is no longer in the groups, so
                    // gridSelectionListener accepts them.
                    attachGridHolder(this@SeriesFragment, gridHolder)
                    binding?.grid?.let { gridSelectionListener.onChildViewHolderSelected(it, it.findViewHolderForAdapterPosition(it.selectedPosition), it.selectedPosition, 0) }
                }
            }
        }
        viewLifecycleScope.launch(Dispatchers.Default) {
            keepSelectedGroup(viewModel.groups, { binding?.groups }, viewModel.selectedGroup)
        }
        viewLifecycleScope.launch(Dispatchers.Default) { collectDetailState(viewModel) }
        viewLifecycleScope.launch(Dispatchers.Default) { viewModel.loadCategoriesFromHolder() }
        viewLifecycleScope.launch(Dispatchers.Default, block = followPlaylists(viewModel))

        // The header height is read once, when observing starts, and is 0 if the panel has no
        // layout params yet.
        val headerHeight = binding?.menuPanel?.root?.layoutParams?.height?.toFloat() ?: 0f
        viewLifecycleScope.launch(Dispatchers.Default) {
            SeriesStateFlowCollector(
                combine(isGroupsFocused, viewModel.selectedGroup) { focused, group -> headerPlacement(headerHeight, focused, group) },
                this@SeriesFragment,
            ).collect()
        }
        viewLifecycleScope.launch(Dispatchers.Default) {
            // The groups show while they have the focus or the side menu is open.
            AnimationFlowCollector(combine(homeViewModel.state, isGroupsFocused, ::lateralMenuVisibility), this@SeriesFragment, menuTranslateX)()
        }
    }

    /** The lists under the names the split-out collectors fill them by, and the hero. */
    val contentAdapter: ArrayObjectAdapter get() = groupRowsAdapterList
    val itemAdapter: ArrayObjectAdapter get() = gridRowsAdapterList
    val adapter: ArrayObjectAdapter get() = groupListAdapter
    val itemPresenter = SceneCallbacks()

    /** Shows the selected item in the hero: its tags in the menu, the rest in the content layout. */
    suspend fun collectItems(item: ContentItem) {
        // The tags go to the menu list on the main thread before the rest of the item is passed to
        // ItemCollector.
        main { groupMenuAdapter.setItems(item.tags, null) }
        ItemCollector(this)(item)
    }

    /** The group selected in the groups list is the view model's. */
    private val groupSelection = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // A child that is null or does not hold a SeriesItem clears the selected group.
            viewModel.selectedGroup.value = (child as? ItemBridgeAdapter.ViewHolder)?.item as? SeriesItem
        }
    }

    /** Where the header's indicator sits ([headerHeight]) and whether its overlay shows ([isScroll]). */
    class LayoutState(val headerHeight: Float, val isScroll: Boolean) {
        val offset: Float get() = headerHeight
        val expanded: Boolean get() = isScroll
    }

    /**
     * Holds a horizontal offset for the groups panel and whether the panel is out. Offsets are
     * compared with Float.compare, so NaN equals NaN while 0f and -0f differ; hashCode uses
     * floatToIntBits, which agrees with that equality. For example, MenuOffset(0f, true) and
     * MenuOffset(-0f, true) are not equal.
     */
    class MenuOffset(val offset: Float, val expanded: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is MenuOffset) {
                return false
            }
            if (java.lang.Float.compare(offset, other.offset) != 0) {
                return false
            }
            return expanded == other.expanded
        }

        override fun hashCode(): Int {
            return java.lang.Float.floatToIntBits(offset) * 31 + (if (expanded) 1 else 0)
        }

        /**
         * The text is a decoded prefix, the offset, a decoded separator, the expanded flag and a
         * closing parenthesis.
         */
        override fun toString(): String {
            return StringBuilder(
                StringDecoder.decode(
                    "ScKit-e7127598cac5b2da521da99b13a7b2181efb854517e13d60334e243985701246",
                    "ScKit-c7ba8a8b278544c8"
                )
            ).append(offset)
                .append(
                    StringDecoder.decode(
                        "ScKit-4e9da6e9121b6ffba398448394d50382",
                        "ScKit-c7ba8a8b278544c8"
                    )
                )
                .append(expanded)
                .append(')')
                .toString()
        }
    }
}
