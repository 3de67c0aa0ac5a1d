package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import bindings.FragmentHomeLiveTvBinding
import com.cydarex.apks.scenes.BaseFragment
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.contentDiffCallback
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import com.google.android.gms.internal.measurement.i2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeLiveTvFragment :
    BaseFragment<FragmentHomeLiveTvBinding>(FragmentHomeLiveTvBinding::inflate) {

    /**
     * offset drives the indicator's translationX; visible fades the highlight in or out.
     */
    class SelectorState(val offset: Float, val visible: Boolean)

    private val viewModel by viewModels<HomeLiveTvViewModel>()

    val groupsAdapter = ArrayObjectAdapter()
    val rowsAdapter = ArrayObjectAdapter()
    val gridAdapter = ArrayObjectAdapter()

    override fun launchRestartableJobs(scope: CoroutineScope) {
        val model = viewModel

        scope.launch {
            model.selectedGroup.collectLatest { group ->
                // Only one load may run at a time; a new selection replaces the previous one.
                model.loadJob?.cancel()
                model.loadJob = i2_2.C(model).launch { model.loadSeries(group) }
            }
        }

        val selectorState: Flow<SelectorState> = model.selectorState
        scope.launch {
            selectorState.collectLatest { state ->
                main {
                    // The view may already be gone when this runs; skip the update then.
                    val views = binding ?: return@main
                    val layout = views.selectorLayout
                    layout.highlight.animate().alpha(if (state.visible) 1f else 0f).start()
                    // The label dims to 0.35 whenever the indicator is moved off zero.
                    layout.label.animate().alpha(if (state.offset == 0f) 1f else 0.35f).start()
                    layout.indicator.animate().translationX(state.offset).start()
                }
            }
        }

        scope.launch {
            model.seriesContent.collectLatest { holder ->
                // Wait briefly before swapping the content adapters.
                delay(300)
                // Because collectLatest cancels this block when a newer value arrives within the
                // 300 ms, rapid changes only apply the last one.
                main {
                    // A null holder or item clears both adapters; otherwise only the adapter for
                    // the item's display mode keeps content, so the holder!! calls are never
                    // reached with null.
                    when (holder?.item?.displayMode()) {
                        SeriesItem.DisplayMode.Grid -> {
                            rowsAdapter.clear()
                            // No diff callback here, so the grid is replaced wholesale rather than
                            // diffed.
                            gridAdapter.setItems(holder!!.items, null)
                        }
                        SeriesItem.DisplayMode.Rows -> {
                            gridAdapter.clear()
                            rowsAdapter.setItems(holder!!.items, contentDiffCallback)
                        }
                        null -> {
                            rowsAdapter.clear()
                            gridAdapter.clear()
                        }
                    }
                }
            }
        }

        scope.launch {
            model.groups.collectLatest { groups: List<SeriesItem> ->
                main { groupsAdapter.setItems(groups, itemDiffCallback) }
            }
        }
    }
}
