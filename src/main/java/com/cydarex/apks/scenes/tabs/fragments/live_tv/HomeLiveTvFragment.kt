/*
 * Runs a live TV home screen made of a groups list, a rows list, a four-column channel grid and a
 * hero header, each fed by a leanback ArrayObjectAdapter wrapped in an ItemBridgeAdapter.
 * bindBinding wires adapters, spacing and alignment once the view exists. launchRestartableJobs
 * then starts collectors on a given scope that fill the adapters from an activity-scoped
 * HomeLiveTvViewModel and from profile streams. Grid selection is pushed into selectedItemFlow and
 * selectedPositionFlow, and selectedItemFlow drives the model refresh. onPause records which list
 * held focus and removes the key and focus listeners that onResume installs again.
 */
package com.cydarex.apks.scenes.tabs.fragments.live_tv

import a0.dpToPx
import af.toDensity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.setSmoothScrollByBehavior
import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import androidx.leanback.widget.smoothScrollSpeedFactor
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import c8.GroupPresenter
import com.cydarex.apks.scenes.tabs.TabPresenters
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import injection.appDi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import m7.ChannelGridPresenter
import org.kodein.di.instance
import repositories.ProfileRepository
import session.ProfileStore
import bindings.FragmentHomeLiveTvBinding
import w7.HomeViewModel
import x0.GridKeyListener
import x0.GroupSelectedListener
import x0.GroupsKeyListener
import x0.RowsKeyListener
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import tabs.bridge.RowHolder
import tabs.bridge.RowPresenter
import z7.FocusChangeListener
import z7.RowAdapterHolder
import z7.RowSelectionListener
import z7.SmoothScrollBehavior

class HomeLiveTvFragment : BindingFragment<FragmentHomeLiveTvBinding>(FragmentHomeLiveTvBinding::inflate),
    View.OnKeyListener {

    class SelectorState(val offset: Float, val visible: Boolean)

    /**
     * Mirrors viewModel.selectedItem through the emitAll job in launchRestartableJobs; it holds
     * null until the first value arrives.
     */
    val columnSelectionFlow = MutableStateFlow<Any?>(null)
    /**
     * Combined with the home view model's selected tab to work out whether the lateral menu is
     * shown.
     */
    val visibleFlow = MutableStateFlow(false)

    val heroAdapter = ArrayObjectAdapter(TabPresenters.createPresenterSelector())
    val groupsAdapter = ArrayObjectAdapter(GroupPresenter())
    val rowsAdapter = ArrayObjectAdapter(RowPresenter(false))
    /**
     * A click on a grid channel navigates to OpenChannel with toInfo false, the channel id and its
     * trackNumber as the channel number. The nav controller is looked up at click time, not when
     * the adapter is built.
     */
    val gridAdapter = ArrayObjectAdapter(ChannelGridPresenter { channelWithEpg ->
        val navController = findNavController()
        val channel = channelWithEpg!!.channel
        NavigationHelper.navigateTo(
            navController,
            FragmentActions.OpenChannel(
                toInfo = false,
                channelId = channel.id,
                channelNumber = channel.trackNumber,
                null
            ), SnackbarAction
        )
    })

    /**
     * The three producers hand over the activity's store, extras and factory, so this view model
     * outlives the fragment's view and is shared with other users of the same class in the
     * activity. They run lazily on first access, which needs the fragment to be attached.
     */
    private val viewModel: HomeLiveTvViewModel by createViewModelLazy(
        HomeLiveTvViewModel::class,
        ActivityStoreProducer(this),
        ActivityExtrasProducer(this),
        ActivityFactoryProducer(this)
    )

    /**
     * Registered on the groups view's tree in onResume and removed in onPause, so it only reacts
     * while the fragment is resumed.
     */
    val focusChangeListener = FocusChangeListener(this, 0)

    /**
     * Set by onPause to the id of the list that had focus. When it is non-null, bindBinding starts
     * the background and groups shifted left.
     */
    var pendingFocusViewId: Int? = null

    val selectedItemFlow = MutableStateFlow<Any?>(null)
    /**
     * Starts at -1, meaning no grid item has been selected yet.
     */
    val selectedPositionFlow = MutableStateFlow<Int?>(-1)

    var currentRowHolder: RowHolder? = null

    // Atualiza fluxos de posição e item quando o item selecionado muda.
    val itemSelectionListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // Selection changes while the grid lacks focus are ignored, so programmatic or
            // layout-driven selection does not overwrite the flows.
            if (!parent.hasFocus()) return
            selectedPositionFlow.value = position
            val data = child as? ItemBridgeAdapter.ViewHolder
            // Becomes null when the child is missing or isn't an ItemBridgeAdapter holder.
            selectedItemFlow.value = data?.item
        }
    }

    // Configura a interface após a criação da view através do binding.
    override fun bindBinding(viewBinding: FragmentHomeLiveTvBinding) {
        pendingFocusViewId?.let {
            // Shifts by 20% of the screen width to the left. For example, a width of 1920 gives a
            // translation of -384.
            val factor = requireActivity().getScreenSize().width * GUIDALINE_WIDTH_FRACTION_PERCENT * -1
            viewBinding.backgroundView.setTranslationX(factor)
            viewBinding.groupsView.setTranslationX(factor)
        }

        with(viewBinding) {
            val desiredColumns = 4
            gridView.setNumColumns(desiredColumns)
            groupsView.adapter = ItemBridgeAdapter(groupsAdapter)
            rowsView.adapter = ItemBridgeAdapter(rowsAdapter)
            gridView.adapter = ItemBridgeAdapter(gridAdapter)
            gridView.setOnChildViewHolderSelectedListener(itemSelectionListener)
            heroHeader.heroList.adapter = ItemBridgeAdapter(heroAdapter)

            // Groups selection goes to GroupSelectedListener, which receives this fragment.
            groupsView.setOnChildSelectedListener(GroupSelectedListener(7, this@HomeLiveTvFragment))

            val density = root.toDensity()
            // The same margin is used as the top and bottom padding for both the grid and the
            // rows.
            val margin = density.dpToPx(MARGIN_DP)
            gridView.setHorizontalSpacing(density.dpToPx(ITEM_SPACING_DP))
            gridView.setVerticalSpacing(density.dpToPx(ITEM_SPACING_DP))
            // Left padding is 100 dp and right padding reuses the 48 dp item spacing.
            gridView.setPadding(
                density.dpToPx(PADDING_LEFT_DP),
                margin,
                density.dpToPx(ITEM_SPACING_DP),
                margin
            )

            rowsView.setItemSpacing(density.dpToPx(16f))
            rowsView.setPadding(0, margin, 0, margin)
            // With clipping off on children and padding, row items may draw outside their own
            // bounds and into the padding area.
            rowsView.clipChildren = false
            rowsView.clipToPadding = false

            // Both offsets are percentages. The selected row's point at 87.5% of its height is
            // placed at 87.5% of the window height, so a 1080 px tall window puts it near 945 px.
            val offsetVerticalFraction = 87.5f

            // Ajusta o modo de alinhamento de Janela da grade de linhas.
            rowsView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_HIGH_EDGE)
            rowsView.setItemAlignmentOffsetPercent(offsetVerticalFraction)
            rowsView.setWindowAlignmentOffsetPercent(offsetVerticalFraction)
            rowsView.smoothScrollSpeedFactor = 2.5f
            rowsView.setSmoothScrollMaxPendingMoves(0)
            rowsView.setSmoothScrollByBehavior(SmoothScrollBehavior())
            rowsView.setOnChildViewHolderSelectedListener(RowSelectionListener(this@HomeLiveTvFragment))

            (rowsView.adapter as ItemBridgeAdapter).setAdapterListener(RowAdapterHolder(
                this@HomeLiveTvFragment
            ))
        }
    }

    // Inicia coroutines para coletar fluxos e atualizar a UI.
    override fun launchRestartableJobs(scope: CoroutineScope) {
        // Reads the lazy view model on the main dispatcher. Main.immediate runs the block in place
        // when the caller is already on the main thread.
        val viewModel = runBlocking(Dispatchers.Main.immediate) { this@HomeLiveTvFragment.viewModel }
        // runBlocking returns the Lazy from activityViewModels, and homeViewModel is delegated to
        // it, so the instance is created on first use.
        val homeViewModel by runBlocking(Dispatchers.Main.immediate) { activityViewModels<HomeViewModel>() }

        val showLateralMenu =
            combine(homeViewModel.selectedTab, visibleFlow, ShowLateralMenuCollector())

        // Also used as the header height in hero placement. With a width of 1920 it is 384, so a
        // shown menu yields an offset of 432.
        val threshold = requireActivity().getScreenSize().width * GUIDALINE_WIDTH_FRACTION_PERCENT
        val showHeroFlow = combine(
            showLateralMenu,
            viewModel.selectedItem,
            SelectedHeroFlow(threshold)
        )

        scope.launch(Dispatchers.Default) {
            // collectLatest cancels an unfinished refresh when a newer selected item arrives.
            selectedItemFlow.collectLatest(ModelRefreshJob(viewModel))
        }

        scope.launch(Dispatchers.Default, block = CollectFlowJob(showHeroFlow, this@HomeLiveTvFragment))

        scope.launch(
            Dispatchers.Default,
            block = FollowCurrentPlaylistJob(viewModel)
        )

        scope.launch(
            Dispatchers.Default,
            block = FollowPlaylistsJob(viewModel)
        )

        scope.launch(
            Dispatchers.Default,
            block = CollectModelFlowJob(this@HomeLiveTvFragment, viewModel)
        )

        scope.launch(
            Dispatchers.Default,
            block = ChannelsCollector(this@HomeLiveTvFragment, viewModel)
        )

        scope.launch(
            Dispatchers.Default,
            block = VisibilityFlowCollector(showLateralMenu, this@HomeLiveTvFragment, threshold)
        )

        scope.launch(Dispatchers.Default) {
            // Forwards every value of the model's selectedItem into columnSelectionFlow for the
            // column collector below.
            columnSelectionFlow.emitAll(viewModel.selectedItem)
        }

        scope.launch(
            Dispatchers.Default,
            block = CollectColumnsJob(this@HomeLiveTvFragment, viewModel)
        )
    }

    // ───────────────────────────── Keys ─────────────────────────────

    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        val currentBinding = binding

        // Only BACK is handled; every other key returns false and is left to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val rowsView = currentBinding?.rowsView

            // Acts on key release only, so the matching ACTION_DOWN falls through unconsumed.
            if (event != null && event.action == KeyEvent.ACTION_UP) {
                val gridView = currentBinding?.gridView

                // Back on the grid jumps to its first item
                if (gridView != null && gridView.hasFocus())
                    // At index 0 it falls through and returns false, letting back proceed. From
                    // item 9, the first back selects item 0 and is consumed; a second back is not.
                    if (gridView.selectedPosition > INITIAL_FOCUS_INDEX) {
                        gridView.selectedPosition = INITIAL_FOCUS_INDEX
                        return true
                    }

                // Back on the rows jumps to the first row
                if (rowsView != null && rowsView.hasFocus()) {
                    if (rowsView.selectedPosition > INITIAL_FOCUS_INDEX) {
                        rowsView.selectedPosition = INITIAL_FOCUS_INDEX
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Guarda qual lista tinha o foco e remove os listeners adicionados em onResume.
     */
    override fun onPause() {
        binding?.apply {
            when {
                // Grid is checked first, then rows, then groups. If none has focus,
                // pendingFocusViewId keeps its previous value.
                gridView?.hasFocus() == true -> pendingFocusViewId = R.id.grid
                rowsView?.hasFocus() == true -> pendingFocusViewId = R.id.rows
                groupsView?.hasFocus() == true -> pendingFocusViewId = R.id.groups
            }

            groupsView?.setOnUnhandledKeyListener(null)
            rowsView?.setOnUnhandledKeyListener(null)
            gridView?.setOnUnhandledKeyListener(null)

            groupsView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        }

        // Listeners are detached before the base pause runs.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.groupsView?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusChangeListener)
        // Applies the current focus state at once instead of waiting for the first real focus
        // change.
        focusChangeListener.onGlobalFocusChanged(null, null)
        // New key listener objects are created on each resume, pairing with the null assignments
        // in onPause.
        binding?.gridView?.setOnUnhandledKeyListener(GridKeyListener(5, this))
        binding?.rowsView?.setOnUnhandledKeyListener(RowsKeyListener(4, this))
        binding?.groupsView?.setOnUnhandledKeyListener(GroupsKeyListener(5, this))
    }

    /**
     * Returns the activity's store, so the view model is kept there rather than in the fragment.
     */
    private class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    private class ActivityExtrasProducer(private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    // Header offset is shown only while the header is visible; the flag marks a section item.
    private suspend fun headerPlacement(headerHeight: Float, entry: Boolean, item: SeriesItem): HeroPlacement {
        // For headerHeight 384, entry true and a Section item this yields HeroPlacement(432,
        // true). With entry false, the ratio is 0 while enabled still follows the item type.
        return HeroPlacement(
            if (entry) headerHeight + 48.0f else 0.0f,
            item is SeriesItem.Section
        )
    }

    private suspend fun followCurrentPlaylist(model: HomeLiveTvViewModel) {
        // Resolved from the Kodein container on first use.
        val profileStore: ProfileStore by appDi.instance()
        profileStore.observeCurrentProfile().collectLatest { profile ->
            if (profile?.id != model.selectedProfileId) {
                model.selectedProfileId = profile?.id
                model.items.value = listOf(SeriesItem.Section(SeriesItem.Section.Type.Home))
                model.updateProfile(profile)
                model.reloadProfile(profile)
            }
        }
    }

    private suspend fun followPlaylists(model: HomeLiveTvViewModel) {
        val profileRepository: ProfileRepository by appDi.instance()
        profileRepository.observeProfiles().collectLatest { profiles ->
            val ids = profiles.map { it.id }
            // List equality is order-sensitive, so the same ids in a new order also count as a
            // change and trigger a reload.
            if (ids != model.profileIds) {
                model.profileIds = profiles.map { it.id }
                model.resetState()
                // Cancels the earlier load so only one runs. The new job lives in viewModelScope
                // on IO, so it continues after the fragment's scope ends.
                model.loadJob?.cancel()
                model.loadJob = model.viewModelScope.launch(Dispatchers.IO) { model.loadContent() }
                model.refresh()
            }
        }
    }

    /**
     * collectLatest drops an unfinished render when a newer state is emitted.
     */
    private suspend fun collectItems(model: HomeLiveTvViewModel) =
        model.uiState.collectLatest { state ->
            main { renderState(state) }
        }

    /** Shows the groups and, in the hero, the tags of the focused channel. */
    private fun renderState(state: HomeLiveTvViewModel.UiState) {
        // Groups are diffed with itemDiffCallback. The hero list gets a null callback, so its
        // contents are replaced wholesale.
        groupsAdapter.setItems(state.groups, itemDiffCallback)
        heroAdapter.setItems(state.hero, null)
    }

    /** The hero's placement for the lateral menu's visibility and the selected group. */
    private inner class SelectedHeroFlow(private val threshold: Float) : suspend (Boolean, SeriesItem) -> HeroPlacement {
        /**
         * The screen-width threshold is passed in as the header height.
         */
        override suspend fun invoke(shown: Boolean, item: SeriesItem) = headerPlacement(threshold, shown, item)
    }

    /** Follows the current playlist. */
    private inner class FollowCurrentPlaylistJob(private val model: HomeLiveTvViewModel) : suspend (CoroutineScope) -> Unit {
        /**
         * The coroutine scope argument is unused; the job only follows the current profile.
         */
        override suspend fun invoke(scope: CoroutineScope) = followCurrentPlaylist(model)
    }

    /** Follows the list of playlists. */
    private inner class FollowPlaylistsJob(private val model: HomeLiveTvViewModel) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = followPlaylists(model)
    }

    /** Renders the model's state. */
    private class CollectModelFlowJob(
        private val fragment: HomeLiveTvFragment,
        private val model: HomeLiveTvViewModel
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * As a nested rather than inner class, it takes the fragment explicitly but may still call
         * its private collectItems.
         */
        override suspend fun invoke(scope: CoroutineScope) = fragment.collectItems(model)
    }

    /**
     * ratio carries the offset built by headerPlacement (threshold plus 48, or 0), not a fraction.
     * enabled is true only for Section items.
     */
    data class HeroPlacement(val ratio: Float, val enabled: Boolean)

    private companion object {
        /**
         * Used as a fraction: 0.2 means 20% of the screen width.
         */
        private const val GUIDALINE_WIDTH_FRACTION_PERCENT = 0.2f
        private const val MARGIN_DP = 27f
        private const val ITEM_SPACING_DP = 48f
        private const val PADDING_LEFT_DP = 100f
        /**
         * Index that back presses return the grid and rows to.
         */
        private const val INITIAL_FOCUS_INDEX = 0
    }
}
