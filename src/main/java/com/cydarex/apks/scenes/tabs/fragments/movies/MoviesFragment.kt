/*
 * Runs a TV movies screen built from leanback grids: a side list of groups, vertical rows of movie
 * rows, a card grid and a header of tabs, each backed by its own ArrayObjectAdapter. bindView
 * wires the adapters, row alignment and scrolling, and gives focus to the panel that had it
 * before. launchRestartableJobs then starts coroutines that collect MoviesViewModel flows on
 * Dispatchers.Default and switch to Main to fill the adapters and move the groups and rows panels
 * sideways. rowSelectionListener publishes the focused item and position from rows and the grid
 * into state flows that feed the view model. onPause saves the selection and the focused panel and
 * detaches listeners, and onResume reattaches them and restores the selection, so those two must
 * stay paired.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.setSmoothScrollByBehavior
import androidx.leanback.widget.smoothScrollMaxPendingMoves
import androidx.leanback.widget.smoothScrollSpeedFactor
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import tabs.bridge.CardsPresenter
import seriesui.GroupPresenter
import com.cydarex.apks.scenes.tabs.TabPresenters
import com.cydarex.apks.utils.BaseFragment
import com.cydarex.apks.utils.screenSize
import com.smartplay.nextv.R
import databinding.FragmentMoviesBinding
import databinding.ItemMovieRowBinding
import dimens.dpToPx
import focus.GlobalFocusListener
import home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import listeners.GroupsKeyListener
import listeners.RowsKeyListener
import moviesui.MoviesGridListener
import moviesui.RowsAdapterListener
import moviesui.RowsScrollBehavior
import moviesui.RowsSelectionListener
import presenters.MovieRowPresenter
import presenters.MovieRowViewHolder
import scene.SceneCallbacks
import seriesui.keepSelectedGroup
import viewext.viewDensity

class MoviesFragment : BaseFragment<FragmentMoviesBinding>(FragmentMoviesBinding::inflate), View.OnKeyListener {
    val sceneCallbacks: SceneCallbacks = SceneCallbacks()

    val viewModel: MoviesViewModel by viewModels()

    override fun onPause() {
        // Guarda a linha e o item selecionados para restaurar no onResume
        try {
            // With no binding (view already gone) nothing is saved and savedSelection keeps its
            // old value.
            binding?.let {
                val selectedPosition = it.rows.selectedPosition
                // The hard cast throws when the selected row has no laid-out holder; the catch
                // below then leaves the previous savedSelection unchanged.
                val currentRow = (it.rows.findViewHolderForAdapterPosition(selectedPosition) as ItemBridgeAdapter.ViewHolder).viewHolder as MovieRowViewHolder
                val row = currentRow.binding as ItemMovieRowBinding
                val rowPosition = row.items.selectedPosition
                savedSelection = Pair(selectedPosition, rowPosition)
            }
        } catch (ignored: Throwable) {
        }

        when {
            // When none of the three panels has focus, pendingFocusId keeps its earlier value.
            binding?.grid?.hasFocus() == true -> pendingFocusId = R.id.grid
            binding?.rows?.hasFocus() == true -> pendingFocusId = R.id.rows
            binding?.groups?.hasFocus() == true -> pendingFocusId = R.id.groups
        }

        // Removed here and created again in onResume, so a paused fragment handles no unhandled
        // keys.
        binding?.groups?.setOnUnhandledKeyListener(null)
        binding?.rows?.setOnUnhandledKeyListener(null)
        binding?.grid?.setOnUnhandledKeyListener(null)

        // Paired with the add in onResume, so that registrations and removals stay balanced across
        // pause and resume cycles.
        binding?.groups?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            focusChangeListener
        )

        // Detaches the current row's items listener and clears currentRow, so no stale row holder
        // is kept while paused.
        setCurrentRow(null)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding?.groups?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusChangeListener)

        // Replays the listener once right away, so focus-dependent state is updated without
        // waiting for the next focus change.
        focusChangeListener.onGlobalFocusChanged(null, null)

        binding?.grid?.setOnUnhandledKeyListener(MoviesGridListener(this))
        binding?.rows?.setOnUnhandledKeyListener(RowsKeyListener(5, this))
        binding?.groups?.setOnUnhandledKeyListener(GroupsKeyListener(6, this))

        // (0, 0) counts as nothing saved, so the restore is skipped.
        if (savedSelection.first != 0 || savedSelection.second != 0) {
            // launch dispatches to a later main-loop turn, after onResume returns; if the row's
            // holder is still missing then, only the row position is restored.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val (first, second) = savedSelection
                binding?.apply {
                    rows.selectedPosition = first
                    (rows.findViewHolderForAdapterPosition(first) as? ItemBridgeAdapter.ViewHolder)?.viewHolder?.let {
                        (it as? MovieRowViewHolder)?.binding?.items?.selectedPosition = second
                    }
                }
            }
        }
    }

    val headerAdapter: ArrayObjectAdapter =
        ArrayObjectAdapter(TabPresenters.createPresenterSelector())

    val groupsAdapter: ArrayObjectAdapter =
        ArrayObjectAdapter(GroupPresenter())

    val rowsAdapter: ArrayObjectAdapter =
        ArrayObjectAdapter(MovieRowPresenter(false))

    val cardsAdapter: ArrayObjectAdapter =
        ArrayObjectAdapter(CardsPresenter())

    /**
     * Receives every selectedGroup emission through the collect in launchRestartableJobs.
     */
    val selectedItemState = MutableStateFlow<Any?>(null)
    val loadingState = MutableStateFlow(false)
    /**
     * First is the row index in rows, second is the item index inside that row's items grid.
     */
    var savedSelection: Pair<Int, Int> = Pair(0, 0)
    /**
     * The id of grid, rows or groups that had focus at the last pause, or null before any pause.
     */
    var pendingFocusId: Int? = null

    override fun bindView(binding: FragmentMoviesBinding) {
        binding.apply {
            val vgGroups = groups

            // Coming back with a saved focus, the groups panel starts shifted left by 20% of the
            // screen width; later offsetStates emissions overwrite this value.
            pendingFocusId?.let {
                val minSlice = requireContext().screenSize()
                val clampedWidth = minSlice.width * 0.2f
                val offset = -clampedWidth

                groupsBackground.translationX = offset
                vgGroups.translationX = offset
            }

            // On a first bind the groups panel takes focus.
            val defaultId = pendingFocusId ?: R.id.groups
            root.findViewById<View>(defaultId)?.requestFocus()

            vgGroups.adapter = ItemBridgeAdapter(groupsAdapter)

            rows.adapter = ItemBridgeAdapter(rowsAdapter)
            grid.adapter = ItemBridgeAdapter(cardsAdapter)
            // The grid's focused movie is followed like a row's.
            grid.setOnChildViewHolderSelectedListener(rowSelectionListener)

            header.tabs.adapter = ItemBridgeAdapter(headerAdapter)

            // The same listener class also handles unhandled keys for the grid in onResume.
            vgGroups.setOnChildSelectedListener(MoviesGridListener(this@MoviesFragment))

            // Row spacing and the top and bottom padding come from dp values scaled by the root's
            // density.
            val density = viewDensity(root)
            val spacing = dpToPx(density, 16f)
            val padding = dpToPx(density, 27f)

            rows.apply {

                setItemSpacing(spacing)
                setPadding(0, padding, 0, padding)

                // With clipping off, rows may draw into the padding area while they scroll.
                clipChildren = false
                clipToPadding = false

                windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE

                itemAlignmentOffsetPercent = 87.5f
                windowAlignmentOffsetPercent = 87.5f

                smoothScrollSpeedFactor = 2.5f
                // With zero pending moves, key presses that arrive during a smooth scroll are not
                // queued up.
                smoothScrollMaxPendingMoves = 0

                setSmoothScrollByBehavior(RowsScrollBehavior())

                setOnChildViewHolderSelectedListener(RowsSelectionListener(this@MoviesFragment))

                (adapter as ItemBridgeAdapter).setAdapterListener(RowsAdapterListener(this@MoviesFragment))
            }
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        // Reads the view-model delegate on the main dispatcher, blocking the calling thread until
        // it has the value.
        val viewModel: MoviesViewModel = runBlocking(Dispatchers.Main.immediate) {
            this@MoviesFragment.viewModel
        }

        // The activity-scoped HomeViewModel; its Lazy is built on Main and read on first use in
        // combine below.
        val homeViewModel: HomeViewModel by runBlocking(Dispatchers.Main.immediate) {
            activityViewModels<HomeViewModel>()
        }

        val menuState = combine(homeViewModel.state, loadingState) { homeState, loading ->
            homeState to loading
        }

        // On a 1920-pixel-wide screen this gives 384 pixels, the shift used for both panels below.
        val insetStart = requireContext().screenSize().width * 0.2f

        // A selected group moves the groups panel left by insetStart (e.g. -384), none resets it
        // to 0; the groups are enabled only while not loading.
        val offsetStates = combine(menuState, viewModel.selectedGroup) { (_, loading), group ->
            OffsetState(if (group != null) -insetStart else 0f, !loading)
        }

        // collectLatest cancels an unfinished onItemFocused call when a newer item takes focus.
        scope.launch(Dispatchers.Default) {
            focusedItemState.collectLatest { item ->
                viewModel.onItemFocused(item)
            }
        }
        // The views are changed on Main; the flow itself is collected on Default.
        scope.launch(Dispatchers.Default) {
            offsetStates.collect { state ->
                withContext(Dispatchers.Main) {
                    binding?.apply {
                        groupsBackground.translationX = state.offset
                        groups.translationX = state.offset
                        groups.isEnabled = state.enabled
                    }
                }
            }
        }
        // Groups and movies load in separate coroutines, so neither waits for the other.
        scope.launch(Dispatchers.Default) {
            viewModel.loadGroups()
        }
        scope.launch(Dispatchers.Default) {
            viewModel.loadMovies()
        }
        // setItems with a null diff callback replaces the adapter's contents wholesale, and it
        // runs on Main because the adapter is bound to a view.
        scope.launch(Dispatchers.Default) {
            viewModel.groups.collect {
                withContext(Dispatchers.Main) {
                    groupsAdapter.setItems(it, null)
                }
            }
        }
        scope.launch(Dispatchers.Default) {
            viewModel.rows.collect {
                withContext(Dispatchers.Main) {
                    rowsAdapter.setItems(it, null)
                }
            }
        }
        // While loading, the rows panel moves right by insetStart, and it returns to 0 after
        // loading.
        scope.launch(Dispatchers.Default) {
            menuState.collect { (_, loading) ->
                withContext(Dispatchers.Main) {
                    binding?.rows?.translationX = if (loading) insetStart else 0f
                }
            }
        }
        // MutableStateFlow is itself a FlowCollector, so every selectedGroup value is written into
        // selectedItemState.
        scope.launch(Dispatchers.Default) {
            viewModel.selectedGroup.collect(selectedItemState)
        }
        scope.launch(Dispatchers.Default) {
            viewModel.items.collect {
                withContext(Dispatchers.Main) {
                    cardsAdapter.setItems(it, null)
                }
            }
        }
        scope.launch(Dispatchers.Default) {
            keepSelectedGroup(viewModel.groups, { binding?.groups }, viewModel.selectedGroup)
        }
        scope.launch(Dispatchers.Default) {
            CollectFlowJob(this@MoviesFragment, viewModel).run()
        }
        scope.launch(Dispatchers.Default) {
            // The groups show while they have the focus or the side menu is open.
            observeSideMenu(combine(homeViewModel.state, loadingState, LateralMenuVisibilityJob()::invoke), insetStart)
        }
        // Read once when the jobs start; it falls back to 0 without a binding or layout params.
        val headerHeight = binding?.header?.root?.layoutParams?.height?.toFloat() ?: 0f
        scope.launch(Dispatchers.Default) {
            MoviesFragmentCollectFlow(
                combine(loadingState, viewModel.selectedGroup, HeaderPlacementJob(headerHeight)::invoke),
                this@MoviesFragment,
            )()
        }
    }

    /**
     * The row whose items grid currently reports selections to rowSelectionListener; null while
     * paused.
     */
    var currentRow: MovieRowViewHolder? = null

    // Under another JVM name than the setter of currentRow.
    @JvmName("changeCurrentRow")
    fun setCurrentRow(row: MovieRowViewHolder?) {
        // Remove o listener da linha anterior
        currentRow?.binding?.items?.setOnChildSelectedListener(
            null
        )

        // The old row's listener is removed before this assignment, since currentRow still refers
        // to that row until here.
        currentRow = row
        // Obtém a grade da linha e a posição selecionada
        val verticalGridView = row?.binding?.items
        // -1 when there is no row, which finds no holder and so yields a null item in the replay.
        val selectedPosition = verticalGridView?.selectedPosition ?: -1

        // Obtém o ViewHolder do item atualmente selecionado
        val viewHolder =
            row?.binding?.items?.findViewHolderForAdapterPosition(
                selectedPosition
            )

        // Define o listener e executa um "replay" imediato com o item atualmente selecionado
        if (verticalGridView != null) {
            rowSelectionListener.apply {
                verticalGridView.setOnChildViewHolderSelectedListener(this)

                // The replay goes through the focus check below, so it only publishes when the
                // row's grid already has focus.
                onChildViewHolderSelected(
                    verticalGridView,
                    viewHolder as? ItemBridgeAdapter.ViewHolder,
                    selectedPosition,
                    0
                )
            }
        }
    }

    /**
     * offset goes to the translationX of the groups panel and its background, and enabled goes to
     * the groups panel's isEnabled.
     */
    data class OffsetState(val offset: Float, val enabled: Boolean)

    val focusChangeListener = GlobalFocusListener(this, 1)

    /**
     * The item last focused in rows or the grid; null when the holder is not an
     * ItemBridgeAdapter.ViewHolder.
     */
    val focusedItemState = MutableStateFlow<Any?>(null)
    /**
     * -1 until any focused selection is seen.
     */
    val focusedPositionState = MutableStateFlow(-1)

    /**
     * Shared by the grid and by the items grid of whichever row is current.
     */
    val rowSelectionListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            // Selection changes in a panel without focus, such as a restore in onResume or a
            // layout pass, are ignored.
            if (!parent.hasFocus()) return

            focusedPositionState.value = position
            focusedItemState.value = (child as? ItemBridgeAdapter.ViewHolder)?.item
        }
    }

    /**
     * Back on key-up first returns a scrolled grid or rows list to its first item and consumes the
     * key; e.g. grid at 7 → 0 and true, and a second Back at 0 falls through.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val grid = binding?.grid
            // The grid is checked before the rows, and key-down events are never consumed.
            if (event != null && event.action == KeyEvent.ACTION_UP && grid != null) {
                if (grid.hasFocus() && grid.selectedPosition > INITIAL_INDEX) {
                    grid.selectedPosition = INITIAL_INDEX
                    return true
                }
            }

            val rows = binding?.rows
            if (event != null && event.action == KeyEvent.ACTION_UP) {
                if (rows != null && rows.hasFocus() && rows.selectedPosition > INITIAL_INDEX) {
                    rows.selectedPosition = INITIAL_INDEX

                    return true
                }
            }
        }

        // Any other key, or Back with nothing to reset, is left for other handlers.
        return false
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
