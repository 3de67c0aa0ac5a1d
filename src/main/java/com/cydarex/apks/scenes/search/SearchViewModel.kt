/*
 * Runs a debounced content search on a background dispatcher and publishes grouped results and a
 * loading flag through state flows. Each onQuery call cancels the previous job, waits 300 ms, then
 * queries the injected content source. Outside TV mode it adds VOD, channel and actor groups in
 * that order, republishing the list after each step so results appear progressively. In TV mode
 * only channels are searched.
 */
package com.cydarex.apks.scenes.search

import ah.Actor
import ah.ContentSource
import am.AppDispatchers
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.SearchFilter
import com.smartplay.nextv.R
import fh.SearchRepository
import fr.selleren.domain.entities.Channel
import gh.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.kodein.di.instance
import q7.ResultGroup
import strings.StringDecryptor as StringDecoder
import yg.VodItem
import zg.AppHolder

class SearchViewModel : ViewModel() {
    /**
     * Holds the latest raw query; it is private and only written in onQuery.
     */
    private val queryText = MutableStateFlow("")


    private val context: Context by AppHolder.di.di.instance()


    val repository: ContentSource by AppHolder.di.di.instance()


    private val _initial = MutableStateFlow(true)

    private val _results = MutableStateFlow<List<ResultGroup>>(emptyList())

    private val _loading = MutableStateFlow(false)


    val results: StateFlow<List<ResultGroup>> get() = _results


    val loading: StateFlow<Boolean> get() = _loading

    /**
     * The running search, kept so the next query can cancel it before starting its own.
     */
    private var searchJob: Job? = null

    fun onQuery(query: String, tv: Boolean) {
        queryText.value = query

        // A cancelled job stops at its next suspension point, such as the 300 ms delay, so fast
        // typing only reaches the repositories for the last query.
        searchJob?.cancel()

        searchJob = viewModelScope.launch(AppDispatchers.background) {
            // Debounce para evitar chamadas excessivas
            try {
                // An empty query clears results at once with no delay. A whitespace-only query
                // passes this check and is searched, though the actor lookup below skips it via
                // isBlank.
                if (query.isEmpty()) {
                    _results.value = emptyList()
                    return@launch
                }

                delay(300)

                _loading.value = true
                val filter = SearchFilter.primary()

                if (!tv) {
                    val noGroups = emptyList<ResultGroup>()

                    // Movie hits come before series hits. Anything that is not a VodItem is
                    // dropped, and takeIf turns an empty list into a null group.
                    val vod = (repository.movies.search(query, filter) + repository.series.search(query, filter))
                        .filterIsInstance<VodItem>()
                    val vodGroup = vod.takeIf { it.isNotEmpty() }
                        ?.let { ResultGroup(it, context.getString(R.string.vod)) }
                    _results.value = noGroups
                    // Adding a nullable group yields a list of nullable groups, so filterNotNull
                    // removes absent ones. For example, with no VOD hits this publishes an empty
                    // list.
                    _results.value = (noGroups + vodGroup).filterNotNull()

                    val channels = repository.channels.search(query, filter)
                        .filterIsInstance<Channel>()
                    val channelsGroup = channels.takeIf { it.isNotEmpty() }
                        ?.let { ResultGroup(it, context.getString(R.string.channels)) }
                    // With no VOD hits but some channels, this publishes a one-element list
                    // holding the channel group.
                    _results.value = (noGroups + vodGroup + channelsGroup).filterNotNull()

                    // Filtro da busca de atores; a consulta pelo repositório de busca não o usa
                    SearchFilter.secondary()
                    val actors = if (query.isBlank()) {
                        emptyList<Actor>()
                    } else {
                        // The search repository is resolved lazily here, only when a non-blank
                        // actor search actually runs.
                        val searchRepository: SearchRepository by AppHolder.di.di.instance()
                        // Falhas na busca de atores são registradas e tratadas como lista vazia
                        (try {
                            searchRepository.search(query).filterIsInstance<Actor>()
                        } catch (e: Throwable) {
                            // A newer query cancels this search: nothing more is published.
                            if (e is CancellationException) throw e
                            AppLogger.error(
                                message = StringDecoder.decode(
                                    "ScKit-2e7759e9f346d20acc0145caa89ce6f02643d3b1397dd4347c82292278f56433",
                                    "ScKit-80084b4a114f58c2"
                                ),
                                throwable = e
                            )
                            // The elvis operator turns this null into an empty list, so a failed
                            // actor search just omits the actor group.
                            null
                        }) ?: emptyList()
                    }
                    val actorsGroup = actors.takeIf { it.isNotEmpty() }
                        ?.let { ResultGroup(it, context.getString(R.string.actors)) }
                    _results.value = (noGroups + vodGroup + channelsGroup + actorsGroup).filterNotNull()

                } else {
                    // Apenas canais
                    val channels = repository.channels.search(query, filter)
                        .filterIsInstance<Channel>()
                    val channelsGroup = channels.takeIf { it.isNotEmpty() }
                        ?.let { ResultGroup(it, context.getString(R.string.channels)) }
                    // Replaces any earlier results with the channel group alone, or with an empty
                    // list.
                    _results.value = listOfNotNull(channelsGroup)

                    _loading.value = false
                }
            } finally {
                // Runs on normal completion, early return, cancellation or exception, so the
                // loading flag never stays set.
                _loading.value = false
            }
        }
    }
}
