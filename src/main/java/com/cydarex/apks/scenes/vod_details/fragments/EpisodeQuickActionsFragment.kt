/*
 * Shows a dialog of quick actions for one episode: play it, open its stream in another app, or
 * remove it from history. onCreate loads the episode and its series on the IO dispatcher into two
 * state flows. launchRestartableJobs combines those flows twice, once to rebuild the leanback
 * action grid and once to fill the title, plot and image views. removeFromHistory writes fresh
 * values into the same flows, so both collectors refresh on their own. A top-level Fragment
 * extension hands a URL to another app through an Intent.
 */
package com.cydarex.apks.scenes.vod_details.fragments

import adapters.RowItemDiff
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.fragment.app.Fragment
import androidx.compose.ui.unit.dp
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.AppHolder
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.showToast
import com.cydarex.apks.utils.withMainContext
import com.bumptech.glide.Glide
import com.smartplay.nextv.R
import bindings.FragmentVodQuickActionsBinding
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.resolvers.SeriesResolver
import history.HistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import media.Category
import yg.Category as Media
import media.RowItem
import navigation.DefaultNavOptions
import x6.FragmentActions as Destination
import navigation.navigateTo
import org.kodein.di.instance
import presenters.RowItemPresenter
import quickactions.QuickAction
import quickactions.QuickActionsTitle
import strings.StringDecryptor

class EpisodeQuickActionsFragment : BindingDialogFragment<FragmentVodQuickActionsBinding>(
    FragmentVodQuickActionsBinding::inflate
) {

    /**
     * Holds the series Category for the episode; it is null until onCreate's coroutine fetches it,
     * and both collectors read it.
     */
    val pageState = MutableStateFlow<Category?>(null)
    /**
     * Holds the MediaEpisode loaded from the id argument; it is null until loaded.
     */
    val seriesState = MutableStateFlow<MediaEpisode?>(null)
    val fullSeriesState = MutableStateFlow<Category?>(null)

    val seriesResolver: SeriesResolver by AppHolder.di.di.instance()

    /**
     * Backs the actions grid; its contents are replaced as a whole by setItems, and RowItemDiff is
     * passed as the diff callback.
     */
    val rows = ArrayObjectAdapter(RowItemPresenter(1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the dialog was opened without arguments, so the episode id
        // argument must be set.
        val args = Destination.EpisodeQuickActions(
            requireArguments().getLong(StringDecryptor.decrypt("ScKit-8ffa17c970b487fc8920fa2801223902", "ScKit-55363e65b8464ed7"))
        )
        // The episode is fetched first because the series lookup needs its seriesId;
        // MutableStateFlow values can be set from this IO thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val episode = seriesResolver.episodeRepository.getEpisode(args.episodeId)
            seriesState.value = episode
            val series = seriesResolver.fetchSeries(episode.seriesId, false)
            pageState.value = series
            // Fetch the series again with the flag set when the first result is incomplete
            if (!series.isLoaded) {
                pageState.value = seriesResolver.fetchSeries(episode.seriesId, true)
            }
        }
    }

    override fun onDialogCreated(binding: FragmentVodQuickActionsBinding, dialog: ComponentDialog) {
        binding.actionsGrid.apply {
            setItemSpacing(16.dp.roundToPx())
            adapter = ItemBridgeAdapter(rows)
            setOnChildSelectedListener { parent, view, position, _ -> }
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // Re-runs on every emission of either flow, and listOfNotNull drops each action whose
            // takeIf failed. Example: series loaded and episode without watchProgress gives the
            // title plus Play and open-in-other-app.
            combine(pageState, seriesState) { series, episode ->
                listOfNotNull<RowItem>(
                    QuickActionsTitle(series?.title ?: ""),
                    QuickAction(
                        StringDecryptor.decrypt("ScKit-7a816f0e7803150971988869a2dd6fa5", "ScKit-1b3cc51590e41694"),
                        R.drawable.ic_play,
                        getString(R.string.play)
                    ) {
                        // Navigates using the episode captured from the emission that built this
                        // list.
                        withMainContext {
                            findNavController().navigateTo(
                                Destination.Player(episode!!.id, Media.Type.Series),
                                DefaultNavOptions
                            )
                        }
                    }.takeIf { series != null },
                    QuickAction(
                        StringDecryptor.decrypt("ScKit-788d2aafdc701333d6f303b9f20c676c", "ScKit-19116151f4231e7f"),
                        R.drawable.ic_play,
                        getString(R.string.open_in_other_app)
                    ) {
                        // A null episode passes a null URL to openInOtherApp.
                        withMainContext { openInOtherApp(episode?.resolveStreamUrl()) }
                    }.takeIf { series != null },
                    QuickAction(
                        StringDecryptor.decrypt("ScKit-15f3c05714ccb4f56713d20e09bff3cb", "ScKit-19116151f4231e7f"),
                        R.drawable.ic_history,
                        getString(R.string.remove_from_history)
                    ) {
                        // Both values are checked again here because the visibility test above
                        // only looked at watchProgress.
                        if (series != null && episode != null) {
                            removeFromHistory(series, episode)
                        }
                    }.takeIf { episode?.watchProgress != null }
                )
            }.collectLatest { items ->
                withMainContext {
                    // setItems touches the adapter, so it runs on the main context.
                    rows.setItems(items, RowItemDiff())
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            // Fills the header views only once both values are non-null. distinctUntilChanged
            // skips repeated pairs, and collectLatest cancels a render that is still running when
            // a new pair arrives.
            combine(pageState, seriesState) { series, episode -> Pair(series, episode) }
                .filter { it.first != null && it.second != null }
                .distinctUntilChanged()
                .map { it as Pair<Category, MediaEpisode> }
                .collectLatest { (series, episode) ->
                    withMainContext {
                        // The binding can be null once the view is gone; in that case nothing is
                        // drawn.
                        val binding = binding ?: return@withMainContext
                        val image = binding.episodeImage
                        // If the episode title is blank, the season and episode numbers are shown
                        // instead.
                        binding.episodeTitle.text = listOf(
                            episode.title,
                            getString(R.string.season_num_and_episode_num, episode.seasonNumber, episode.episodeNumber)
                        ).firstOrNull { !it.isNullOrBlank() }
                        binding.episodePlot.text = listOf(episode.plot, getString(R.string.no_plot_available)).firstOrNull { !it.isNullOrBlank() }
                        // This suspension point lets collectLatest cancel the block before the
                        // image load if a newer pair is already waiting.
                        yield()
                        // Loads the first non-blank URL out of the episode image, the series
                        // backdrop and the poster; if all three are blank, Glide gets null.
                        Glide.with(this@EpisodeQuickActionsFragment)
                            .load(listOf(episode.image, series.artwork?.backdrop, series.artwork?.poster).firstOrNull { !it.isNullOrBlank() })
                            .into(image)
                    }
                }
        }
    }

    /**
     * After removing the entry, the series and episode are re-fetched and pushed into the flows.
     * The grid then rebuilds, and the remove action disappears once watchProgress comes back null.
     */
    suspend fun removeFromHistory(series: Category, episode: MediaEpisode) {
        val historyRepository: HistoryRepository by AppHolder.di.di.instance()
        historyRepository.remove(episode.id)
        val updatedSeries = seriesResolver.fetchSeries(series.id, false)
        val updatedEpisode = seriesResolver.episodeRepository.getEpisode(episode.id)
        pageState.value = updatedSeries
        seriesState.value = updatedEpisode
    }
}

/** Opens [url] in another app (the episode's "open in another app", the details page's trailer). */
fun Fragment.openInOtherApp(url: String?) {
    // The intent's action and MIME type come from decrypted strings.
    val intent = Intent()
    intent.action = StringDecryptor.decrypt(
        "ScKit-ba36ca5f81553d16a116d9b4b940c44c6d1e3d3f8c5399e758dd81d0d5e28b64",
        "ScKit-410f4a7c8ea1394a"
    )
    intent.setDataAndType(
        Uri.parse(url),
        StringDecryptor.decrypt("ScKit-0c1173f6fbfb265ca3f614b51a52b4b8", "ScKit-410f4a7c8ea1394a")
    )
    // Any Throwable from startActivity, such as when no installed app handles the intent, becomes
    // a toast instead of a crash.
    try {
        requireActivity().startActivity(intent)
    } catch (e: Throwable) {
        requireContext().showToast {
            StringDecryptor.decrypt("ScKit-146e2434ac188b7d648a15478fc23f67", "ScKit-9a03a4dcf53ec6b6")
        }
    }
}
