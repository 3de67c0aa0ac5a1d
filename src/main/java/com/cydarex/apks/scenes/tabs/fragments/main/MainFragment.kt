package com.cydarex.apks.scenes.tabs.fragments.main

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.AppHolder
import binder.CardBinder
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.contentDiffCallback
import com.cydarex.apks.utils.dispatchToMainThread
import com.cydarex.apks.utils.restoreSelection
import databinding.MainHomeBinding
import databinding.RowListBinding
import di.inject
import ext.contextOf
import home.HomeItem
import home.HomeViewModel
import home.SidebarVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import presenter.CardPresenter
import tabs.bridge.CardRowViewHolder
import repository.CategoryRepository
import rows.RowAdapterListener
import rows.RowSelectedListener
import rows.RowSmoothScrollBehavior
import strings.StringDecryptor as StringDecoder
import units.Dimensions
import androidx.leanback.widget.smoothScrollByBehavior
import androidx.leanback.widget.smoothScrollMaxPendingMoves
import androidx.leanback.widget.smoothScrollSpeedFactor
import kotlin.time.Duration.Companion.seconds

/**
 * Fragmento principal: carrega um [ItemBridgeAdapter] vertical que contém linhas de cartões.
 * - Faz binding do layout principal e configura o grid/adapters.
 * - Observa estados via ViewModels (categorias, seleção e UI).
 * - Restaura as posições selecionadas ao retomar.
 */
class MainFragment : BindingFragment<MainHomeBinding>(MainHomeBinding::inflate),
    View.OnKeyListener {
    // Holder de uma linha de cartões.
    internal var cardRowHolder: CardRowViewHolder? = null

    // Acesso preguiçoso ao [CardBinder] que atualiza o conteúdo conforme a seleção.
    private val cardBinder: CardBinder by lazy { CardBinder() }

    /** ViewModel que gerencia as categorias e o item atualmente em foco. */
    private val model: MainViewModel by viewModels()

    /** Adapter raiz: grid vertical que conterá N rows. */
    private val verticalAdapter: ArrayObjectAdapter = ArrayObjectAdapter(CardPresenter(false))

    // Restauração de seleção: row e card da última visita.
    private var savedPositions: Pair<Int, Int> = 0 to 0

    /** Fluxo com o item atualmente em foco. */
    private val focusedItem = MutableStateFlow<Any?>(null)

    /** Listener de mudança de seleção: emite o item focado ao Flow. */
    val viewSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int, subposition: Int
        ) {
            // Ignora eventos quando o grid não está com foco.
            if (!parent.hasFocus()) return
            // If the selected child is not a bridge view holder, or is absent, the focused item
            // becomes null.
            focusedItem.value = (child as? ItemBridgeAdapter.ViewHolder)?.item
        }
    }

    override fun onPause() {
        // Salva posições (row e card) para restaurar ao retomar.
        runCatching {
            // If anything below fails or finds no card row, savedPositions keeps its last value.
            val runtimeGrid = binding?.verticalGrid ?: return@runCatching
            val selectedRowPos = runtimeGrid.selectedPosition
            val rowHolder = (runtimeGrid.findViewHolderForAdapterPosition(selectedRowPos) as? ItemBridgeAdapter.ViewHolder)
                ?.viewHolder as? CardRowViewHolder
            if (rowHolder != null) {
                val rowGrid = (rowHolder.binding as RowListBinding).rowGrid
                savedPositions = selectedRowPos to rowGrid.selectedPosition
            }
        }
        // Positions are read before super.onPause, while the views still exist.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs in the view lifecycle scope, it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                // A timeout or a failed cast below ends restoration silently through runCatching.
                // The grid then stays where it is.
                withTimeout(2.seconds) {
                    // Aguarda as views estarem prontas antes de restaurar.
                    val currentBinding = binding ?: return@withTimeout
                    restoreSelection(savedPositions.first, verticalAdapter, currentBinding.verticalGrid)
                    val rowHolder = (currentBinding.verticalGrid.findViewHolderForAdapterPosition(savedPositions.first) as ItemBridgeAdapter.ViewHolder)
                        .viewHolder as CardRowViewHolder
                    val rowGrid = (rowHolder.binding as RowListBinding).rowGrid
                    // The card position is restored only after the row, because the row's view
                    // holder comes from the row grid.
                    restoreSelection(savedPositions.second, rowHolder.rowAdapter, rowGrid)
                }
            }
        }
    }

    override fun bindBinding(binding: MainHomeBinding) {
        // Configuração do grid vertical.
        val vertical = ItemBridgeAdapter(verticalAdapter)
        binding.verticalGrid.adapter = vertical
        binding.verticalGrid.setSaveChildrenPolicy(1)
        // 16 dp is converted to pixels for the density of the current context.
        binding.verticalGrid.setItemSpacing(Dimensions.dpToPx(contextOf(binding.root), 16))
        // With clipping off, children may draw outside the grid's bounds and padding.
        binding.verticalGrid.clipChildren = false
        binding.verticalGrid.clipToPadding = false
        binding.verticalGrid.windowAlignment = 2
        // Both offsets are equal, so the reference point at 87.5% of the selected item lines up
        // with 87.5% of the window.
        binding.verticalGrid.itemAlignmentOffsetPercent = 87.5f
        binding.verticalGrid.windowAlignmentOffsetPercent = 87.5f
        binding.verticalGrid.smoothScrollSpeedFactor = 2.5f
        binding.verticalGrid.smoothScrollMaxPendingMoves = 0
        binding.verticalGrid.smoothScrollByBehavior = RowSmoothScrollBehavior()
        binding.verticalGrid.setOnChildViewHolderSelectedListener(RowSelectedListener(this))
        (binding.verticalGrid.adapter as ItemBridgeAdapter).setAdapterListener(RowAdapterListener(this))
    }

    /**
     * All collectors run on Default. Any view access is routed through dispatchToMainThread.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        // Resolved here, on the main thread: collectors on two threads resolving the lazy view
        // model at once would each make one, and the store would clear the first.
        val model = model
        // Observa foco → informa ao ViewModel.
        scope.launch(Dispatchers.Default) {
            // A new focused item cancels an unfinished onItemSelected for the previous one.
            focusedItem.collectLatest { model.onItemSelected(it) }
        }

        // Observa categorias → alimenta o ViewModel.
        scope.launch(Dispatchers.Default) {
            val categoryRepository: CategoryRepository by AppHolder.component.scope().inject()
            categoryRepository.categories().collectLatest {
                model.onCategories(it)
            }
        }

        // Observa UI state → popula as rows no verticalGrid.
        scope.launch(Dispatchers.Default) {
            model.state.collectLatest { items ->
                delay(500L)
                // With collectLatest, a new uiState arriving during the 500 ms delay cancels this
                // block. Only a state that stays unchanged for 500 ms reaches the adapter.
                dispatchToMainThread {
                    val categoryKey = StringDecoder.decrypt("ScKit-b5657f873d09b2a7768dd79ff9082165",
                        "ScKit-0487ea0235313bd5")
                    // This must be read before setItems replaces the adapter contents. Reading it
                    // afterwards would always see the new list, so the refresh would never
                    // trigger.
                    val previouslyHad = verticalAdapter.unmodifiableList<Any?>()
                        .any { (it as HomeItem).name.equals(categoryKey, ignoreCase = true) }
                    val nowHas = items.any { it.name.equals(categoryKey, ignoreCase = true) }
                    // Only the first appearance of the matching category triggers the extra grid
                    // call. Later updates just diff the list.
                    val shouldRefreshList = !previouslyHad && nowHas
                    verticalAdapter.setItems(items, contentDiffCallback)
                    if (!shouldRefreshList) return@dispatchToMainThread
                    runCatching {
                        val verticalGrid = binding?.verticalGrid ?: return@runCatching
                        // A failure here is only logged. The adapter already holds the new items.
                        verticalGrid.selectedPosition = verticalAdapter.indexOf(items.first())
                    }.onFailure {
                        AppLogger.error(
                            message = StringDecoder.decrypt("ScKit-5df8257a76df4322ff77a52f4b9ed31828056fd1cd9eec818cb1eb11f9560d7c",
                                "ScKit-0487ea0235313bd5"),
                            error = it
                        )
                    }
                }
            }
        }

        scope.launch(Dispatchers.Default) {
            // Seleção → atualiza o conteúdo
            model.selectionState.collectLatest { state ->
                delay(150L)
                // The same 150 ms debounce applies to selection. Rapid focus moves rebind the
                // content only once they settle.
                dispatchToMainThread {
                    cardBinder.bind(state, binding?.contentLayout)
                }
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Volta para a primeira row quando o grid está com foco.
                val runtimeGrid = binding?.verticalGrid
                // Back is consumed only when the grid has focus and is past the first row. In
                // every other case it falls through to return false.
                if (event != null && event.action == KeyEvent.ACTION_UP && runtimeGrid != null && runtimeGrid.hasFocus() &&
                    runtimeGrid.selectedPosition > 0
                ) {
                    runtimeGrid.selectedPosition = 0
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event != null && event.action == KeyEvent.ACTION_UP) return false
                val currentBinding = binding
                // Without a binding there is no grid to move in, so left opens the sidebar.
                if (currentBinding == null) {
                    val homeViewModel: HomeViewModel by activityViewModels()
                    // copy keeps every other field of the home UI state.
                    homeViewModel.uiState.value = homeViewModel.uiState.value.copy(sidebar = SidebarVisibility(true))
                    return true
                }
                val verticalGrid = currentBinding.verticalGrid
                val rowHolder = (verticalGrid.findViewHolderForAdapterPosition(verticalGrid.selectedPosition) as? ItemBridgeAdapter.ViewHolder)
                    ?.viewHolder as? CardRowViewHolder
                // Posição do card selecionado na row atual (-1 se indisponível).
                val selectedCardPos = (rowHolder?.binding as RowListBinding?)?.rowGrid?.selectedPosition ?: -1
                // A position of -1 means no row holder was found, so the sidebar opens in that
                // case too. Above 0, this falls through to false and the row handles the move.
                if (selectedCardPos <= 0) {
                    // Abre a barra lateral quando não há card à esquerda.
                    val homeViewModel: HomeViewModel by activityViewModels()
                    homeViewModel.uiState.value = homeViewModel.uiState.value.copy(sidebar = SidebarVisibility(true))
                    return true
                }
            }
            else -> return false
        }
        return false
    }
}
