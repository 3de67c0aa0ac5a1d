/*
 * Shows the details page for the id and type in its route's arguments. onCreate starts the view
 * model's load once per fragment, and bindBinding wraps the four fragment-owned
 * ArrayObjectAdapters in new ItemBridgeAdapters. launchRestartableJobs starts two collectors on
 * Dispatchers.Default that switch to main before touching views: one draws the page's header into
 * the top views and its other rows into the row list, and the other fills the season and episode
 * lists from the item and the chosen season. Clicks navigate, move focus or call back into the
 * view model.
 */
package com.cydarex.apks.scenes.vod_details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bindings.FragmentVodDetailsBinding
import coil.load
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import content.ContentRef
import com.cydarex.apks.scenes.vod_details.fragments.openInOtherApp
import episodes.loadEpisodes
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.TmdbActor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import presenters.LabelPresenter
import presenters.LabelRowPresenter
import x6.FragmentActions
import yg.Category

/**
 * The details page of a movie or a series (route FragmentActions.VodDetails): the header with its
 * tags and buttons, a series' seasons and the episodes of the chosen one, then the cast, similar,
 * related and info rows.
 */
class VodDetailsFragment : BindingFragment<FragmentVodDetailsBinding>(FragmentVodDetailsBinding::inflate) {
    /**
     * The default viewModels() scope is this fragment, so the load started in onCreate and the
     * collectors share one instance.
     */
    val viewModel: VodDetailsViewModel by viewModels()

    /**
     * Items are DetailsKey values, and a click passes the key to onButton.
     */
    private val buttons = ArrayObjectAdapter(LabelPresenter(::buttonLabel) { _, key -> onButton(key) })
    /**
     * Items are Long season numbers, and a click writes one into viewModel.season, which makes the
     * second collector filter the episodes again; choosing season 2 sets season to 2L.
     */
    private val seasons = ArrayObjectAdapter(LabelPresenter({ getString(R.string.season_num, (it as Long).toInt()) }) { _, season ->
        viewModel.season.value = season as Long
    })
    /**
     * Items are MediaEpisode values, and a plain click plays the episode.
     */
    private val episodes = ArrayObjectAdapter(LabelPresenter(
        { episodeLabel(it as MediaEpisode) },
        // A long press opens the episode's quick actions.
        { _, episode -> findNavController().navigate(FragmentActions.EpisodeQuickActions((episode as MediaEpisode).id).route) },
    ) { _, episode -> play(episode as MediaEpisode) })
    /**
     * Each row becomes a title and its items; the Info row lists its video and audio info and
     * drops whichever is null, so a missing probe result gives no items.
     */
    private val rows = ArrayObjectAdapter(LabelRowPresenter({
        // The when is an expression over a sealed interface, so a new DetailsRow type will not
        // compile until it gets a branch here.
        when (val row = it as DetailsRow) {
            is DetailsRow.Cast -> getString(R.string.cast) to row.actors
            is DetailsRow.Vods.Similar -> getString(R.string.similar) to row.items
            is DetailsRow.Vods.Related -> getString(R.string.recommended) to row.items
            is DetailsRow.Info -> getString(R.string.added_on, row.addedAt) to listOfNotNull(row.meta?.videoInfo, row.meta?.audioInfo)
            is DetailsRow.Header -> null to emptyList()
        }
    }, ::itemLabel) { _, item ->
        if (item is VodItem) open(item)
        // Any other item, such as the Info row's stream details, does nothing on click.
        if (item is TmdbActor) findNavController().navigate(FragmentActions.ActorId(item.id).route)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the id and the type must be in the arguments; if the type is missing, the cast
        // throws.
        val arguments = requireArguments()
        val ref = ContentRef(
            arguments.getLong(FragmentActions.VodDetails.ID),
            arguments.getSerializable(FragmentActions.VodDetails.TYPE) as Category.CategoryKey,
        )
        // Resolved on the main thread, before the load and the collectors read it from others.
        val viewModel = viewModel
        // This runs in the fragment's lifecycleScope, not the view's, so a recreated view does not
        // start the load again.
        lifecycleScope.launch(Dispatchers.IO) { viewModel.load(ref, false) }
    }

    /**
     * The ArrayObjectAdapters outlive the view, so a new binding shows the items already held.
     */
    override fun bindBinding(binding: FragmentVodDetailsBinding) {
        binding.buttons.adapter = ItemBridgeAdapter(buttons)
        binding.seasons.adapter = ItemBridgeAdapter(seasons)
        binding.episodes.adapter = ItemBridgeAdapter(episodes)
        binding.rows.adapter = ItemBridgeAdapter(rows)
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.Default) {
            // filterNotNull skips the initial null and any build that failed, and collectLatest
            // drops the rendering of a page once a newer one arrives.
            viewModel.pager.filterNotNull().collectLatest { page ->
                main {
                    // The view may be gone by the time this runs on main; the page is then
                    // skipped.
                    val binding = binding ?: return@main
                    // With no Header row, every header view is cleared with null.
                    val header = page.rows.filterIsInstance<DetailsRow.Header>().firstOrNull()
                    binding.title.text = header?.title
                    binding.subtitle.text = header?.subtitle
                    // Tags ["Drama", "2019"] become "Drama · 2019".
                    binding.tags.text = header?.tags?.joinToString(" · ")
                    binding.description.text = header?.description
                    binding.backdrop.load(header?.backdrop)
                    // A key whose label is null gets no button, for example Rating when the item
                    // has no rating.
                    buttons.setItems(header?.buttons.orEmpty().filter { buttonLabel(it) != null }, null)
                    // The header is already drawn in the top views, so it is kept out of the row
                    // list.
                    rows.setItems(page.rows.filter { it !is DetailsRow.Header }, null)
                }
            }
        }
        coroutineScope.launch(Dispatchers.Default) {
            combine(viewModel.item, viewModel.season) { item, season ->
                val entry = item?.getOrNull() as? SeriesEntry
                val (numbers, list) = loadEpisodes(entry ?: return@combine null)
                // The season numbers come back whole, but the episodes are cut to those of the
                // chosen season.
                numbers to list.filter { it.season == season }.map { it.episode }
            }.collectLatest { seasonsAndEpisodes ->
                main {
                    // The adapters are filled even without a view, so a view bound later still
                    // shows them.
                    seasons.setItems(seasonsAndEpisodes?.first.orEmpty(), null)
                    episodes.setItems(seasonsAndEpisodes?.second.orEmpty(), null)
                    binding?.seasons?.visibility = if (seasonsAndEpisodes == null) View.GONE else View.VISIBLE
                    binding?.episodes?.visibility = if (seasonsAndEpisodes == null) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Returning null hides the button. Rating is matched by equality rather than by type, and its
     * label is the current item's rating.
     */
    private fun buttonLabel(key: Any?): String? = when (key) {
        is DetailsKey.Play -> getString(R.string.play)
        is DetailsKey.Episode -> getString(R.string.play) + " " + episodeLabel(key.episode)
        is DetailsKey.EpisodeList -> getString(R.string.episodes)
        is DetailsKey.Trailer -> getString(R.string.trailer)
        is DetailsKey.Favorite -> getString(R.string.favorites)
        DetailsKey.Rating -> (viewModel.item.value?.getOrNull()?.rating)?.toString()
        else -> null
    }

    /**
     * Play only acts on a movie. Rating has no branch here, so clicking it does nothing.
     */
    private fun onButton(key: Any) {
        when (key) {
            is DetailsKey.Play -> (viewModel.item.value?.getOrNull() as? TrackItem)?.let {
                // A movie's id goes to the player route under the Movies key.
                findNavController().navigate(FragmentActions.VodPlayer(Category.CategoryKey.Movies, it.id, true).route)
            }
            is DetailsKey.Episode -> play(key.episode)
            is DetailsKey.EpisodeList -> binding?.episodes?.requestFocus()
            is DetailsKey.Favorite -> lifecycleScope.launch(Dispatchers.IO) { viewModel.toggleFavorite() }
            is DetailsKey.Trailer -> openInOtherApp(key.url)
        }
    }

    /**
     * The season and episode numbers are narrowed to Int for the format string, then a space and
     * the title follow; a missing title leaves the trailing space.
     */
    private fun episodeLabel(episode: MediaEpisode) =
        getString(R.string.season_episode, episode.seasonNumber.toInt(), episode.episodeNumber.toInt()) + " " + episode.title.orEmpty()

    /**
     * Episodes go to the same player route as movies, but under the Series key and with the
     * episode's id.
     */
    private fun play(episode: MediaEpisode) =
        findNavController().navigate(FragmentActions.VodPlayer(Category.CategoryKey.Series, episode.id, true).route)

    /**
     * Actors and titles show their names. Anything else, such as the Info row's stream details,
     * falls back to toString, and null stays null.
     */
    private fun itemLabel(item: Any?): String? = when (item) {
        is TmdbActor -> item.name
        is VodItem -> item.name
        else -> item?.toString()
    }

    /** Opens the details of another title (the similar and related rows). */
    private fun open(item: VodItem) = findNavController().navigate(openDetails(item).route)
}

/** The details route of a movie or a series, as the cards open it. */
fun openDetails(item: VodItem): FragmentActions.VodDetails =
    FragmentActions.VodDetails(if (item is TrackItem) Category.CategoryKey.Movies else Category.CategoryKey.Series, item.id)
