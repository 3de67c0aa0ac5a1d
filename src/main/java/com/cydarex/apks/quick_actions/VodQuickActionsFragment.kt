/*
 * Shows a dialog for one movie or series, listing the same title from other sources and a detail
 * panel for whichever entry has focus. In onCreate, the route arguments are turned into the
 * dialog's own item, which is published into vodItem. Three restartable jobs then react to it. One
 * builds the grouped source list for the grid. One resolves details for the focused entry, falling
 * back to the dialog's item. One mirrors loadingFlag onto the loading view.
 */
package com.cydarex.apks.quick_actions

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentDialog
import androidx.compose.ui.unit.dp
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.diffCallback
import com.cydarex.apks.utils.sourceTitle
import com.cydarex.apks.utils.withMain
import com.smartplay.nextv.R
import bindings.FragmentVodQuickActionsBinding
import entries.SourceEntry
import fr.selleren.domain.entities.Movie
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import fr.selleren.domain.utils.findSource
import injection.inject
import items.RowPresenterSelector
import items.SectionHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import yg.Category
import models.RowItem
import models.Series
import models.VodItem
import navigation.Route
import repositories.SourceRepository
import strings.StringDecryptor as u5d9u2071u2ceu674u2c9u1d4e

class VodQuickActionsFragment :
    BindingDialogFragment<FragmentVodQuickActionsBinding>(FragmentVodQuickActionsBinding::inflate) {

    /**
     * The dialog's own item; it can be set twice, first with a quick resolve and then with a full
     * one.
     */
    private val vodItem = MutableStateFlow<VodItem?>(null)

    // The same title as found in the other sources
    private val sourcesFlow = vodItem.map { current ->
        when (current) {
            is Movie -> sourceRepository.getEntries(Category.Type.Movies, current.id)
            is Series -> sourceRepository.getEntries(Category.Type.Series, current.id)
            // Before the item has resolved, no repository lookup is made and the list has no other
            // sources.
            null -> emptyList()
        }
    }

    /**
     * Set only by grid focus, and it takes precedence over vodItem in the detail job.
     */
    private val selectedItem = MutableStateFlow<VodItem?>(null)

    private val sourceRepository: SourceRepository by inject()

    private val seriesResolver: SeriesResolver by inject()
    private val movieResolver: MovieResolver by inject()

    /**
     * Written by the detail job and read by the visibility job; it is cleared in a finally block
     * so the loader cannot stay shown.
     */
    private val loadingFlag = MutableStateFlow(false)

    private val listAdapter = ArrayObjectAdapter(RowPresenterSelector(0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        val route = Route.VodQuickActions(
            arguments.getLong(
                u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-823be57d4aee981d77e39db8c60bcf5a",
                    "ScKit-0fcc9619f2a080f7")
            ),
            arguments.getSerializable(
                u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-bb624cba95516cf8426bd05f6fe37dc0",
                    "ScKit-0fcc9619f2a080f7")
            ) as Category.Type,
        )
        // The quick resolve is published first so the dialog can show something at once; a second,
        // full resolve runs only when the quick result lacks details.
        lifecycleScope.launch(Dispatchers.IO) {
            when (route.type) {
                Category.Type.Series -> {
                    val series = seriesResolver.resolve(route.id, false)
                    vodItem.value = series
                    if (!series.hasDetails) {
                        vodItem.value = seriesResolver.resolve(route.id, true)
                    }
                }
                Category.Type.Movies -> {
                    val movie = movieResolver.resolve(route.id, false)
                    vodItem.value = movie
                    if (movie.hasDetails) return@launch
                    vodItem.value = movieResolver.resolve(route.id, true)
                }
                Category.Type.Live -> error("")
            }
        }
    }

    public override fun onDialogCreated(binding: FragmentVodQuickActionsBinding, savedInstanceState: ComponentDialog) {
        binding.run {
            val spacingInPx = 16.dp.roundToPx()

            grid.run {
                setItemSpacing(spacingInPx)
                adapter = ItemBridgeAdapter(listAdapter)
                // Positions map directly into listAdapter. Rows that are not a SourceEntry, such
                // as section headers, leave the current selection unchanged.
                setOnChildSelectedListener { _, _, position, _ ->
                    val item = (listAdapter.unmodifiableList<Any>().getOrNull(position) as? SourceEntry<*>)?.item ?: return@setOnChildSelectedListener
                    selectedItem.value = item
                }
            }
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        scope.launch(Dispatchers.Default) {
            // The dialog's own item is appended after the repository entries. Because groupBy
            // keeps the order in which sources first appear, with sources [A1, B1] and own item C0
            // the rows are: other-sources header, A header, A1, B header, B1, C header, C0. If C0
            // shares source A, it goes under A after A1.
            combine(sourcesFlow, vodItem) { sources, current ->
                val categoriesResolver: CategoriesResolver by inject()
                val entry = if (current != null) {
                    val category = categoriesResolver.resolve(current.categoryId, false)
                    SourceEntry(category, findSource(current.id), current)
                } else {
                    null
                }
                // One header per source, followed by its entries
                val rows = (sources + entry).filterNotNull()
                    .groupBy { it.source }
                    .flatMap { (source, entries) ->
                        ArrayList<RowItem>().apply {
                            add(SectionHeader(sourceTitle(source)))
                            addAll(entries)
                        }
                    }
                ArrayList<RowItem>().apply {
                    // This top header is added even when rows is empty.
                    add(SectionHeader(getString(R.string.other_sources)))
                    addAll(rows)
                }
            }.collectLatest { rows ->
                withMain { listAdapter.setItems(rows, diffCallback) }
            }
        }
        // Shows the selected entry, or the dialog's own item when nothing is selected
        scope.launch(Dispatchers.Default) {
            combine(vodItem, selectedItem) { current, selected -> selected ?: current }
                .filterNotNull()
                .collectLatest { target ->
                    try {
                        // The quick result is shown right away; the rest runs only if it is not
                        // yet loaded.
                        val resolved = resolveDetails(target, false)
                        withMain { binding?.item = resolved }
                        if (resolved.isLoaded) return@collectLatest
                        // The loader appears only after 500 ms, and the full refresh starts 2.5 s
                        // after the quick result. collectLatest cancels this wait if focus moves
                        // to another entry.
                        delay(500L)
                        loadingFlag.value = true
                        delay(2000L)
                        val refreshed = resolveDetails(resolved, true)
                        withMain { binding?.item = refreshed }
                    } finally {
                        loadingFlag.value = false
                    }
                }
        }
        scope.launch(Dispatchers.Default) {
            loadingFlag.collectLatest { loading ->
                withMain {
                    // VISIBLE or GONE, so a hidden loader takes no layout space.
                    binding?.loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    // Loads the item; with [refresh], loads it again in full when it lacks details.
    private suspend fun resolveDetails(item: VodItem, refresh: Boolean): VodItem = when (item) {
        is Movie -> {
            // Same pattern for both types: with refresh false the quick result is returned as is.
            // With refresh true, a full resolve happens only when hasDetails is false.
            val movie = movieResolver.resolve(item.id, false)
            if (!refresh || movie.hasDetails) movie else movieResolver.resolve(item.id, true)
        }
        is Series -> {
            val series = seriesResolver.resolve(item.id, false)
            if (refresh && !series.hasDetails) seriesResolver.resolve(item.id, true) else series
        }
    }
}
