/*
 * Ticks channels and adds them to the group named by the fragment's key argument. Profiles come
 * from ProfilesLoadJob and fill the first list. A profile click loads its live categories for
 * DelayedAddChannelsJob. A category selection moves selectedIndex into SelectChannelAfterDelayJob,
 * and each selectedChannel value reloads the channel list. The ticked set is shared state: the
 * channel presenter reads and toggles it, and add() copies it when Add is pressed.
 */
package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentMultipleChannelSelectionBinding
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.displayName
import com.cydarex.apks.utils.io
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import injection.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.kodein.di.instance
import presenters.LabelPresenter
import x6.FragmentActions
import yg.Category
import yg.CategoryEntity
import yg.ChannelGroupKey

/**
 * Picks several channels at once for a channel group (FragmentActions.MultipleChannelSelection):
 * the playlists, the live categories of the one clicked, the channels of the category selected. A
 * click ticks a channel; Add puts the ticked ones in the favourites or in the group, and goes back.
 */
class MultipleChannelSelectionFragment : BindingFragment<FragmentMultipleChannelSelectionBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, R.layout.fragment_multiple_channel_selection, parent, attach)
}) {
    private val channelResolver: ChannelResolver by Injector.di.instance()
    private val categoriesResolver: CategoriesResolver by Injector.di.instance()

    // Ids of the ticked channels. The channel labels read it to draw the check mark, and add()
    // snapshots it.
    private val ticked = mutableSetOf<Long>()
    // Starts at NO_POSITION (-1) until the categories grid reports a selection. Each new position
    // cancels the work collectLatest started for the previous one.
    private val selectedIndex = MutableStateFlow(RecyclerView.NO_POSITION)
    // Each new value replaces the channel list below. Null empties it.
    val selectedChannel = MutableStateFlow<Category?>(null)

    // A profile click runs on IO, collecting that profile's live categories with disabled ones not
    // ignored (false), and hands them to DelayedAddChannelsJob.
    private val profilesAdapter = ArrayObjectAdapter(LabelPresenter({ (it as CategoryEntity).displayName() }) { _, profile ->
        lifecycleScope.launch(Dispatchers.IO) {
            DelayedAddChannelsJob(categoriesResolver.collectGroups(Category.CategoryKey.Live, profile as CategoryEntity, false))
        }
    })
    val channelsAdapter = ArrayObjectAdapter(LabelPresenter({ (it as Category).name }) { _, _ -> })
    // Ticked ids get a "✓ " prefix, so a ticked "News" channel shows as "✓ News".
    private val tracksAdapter: ArrayObjectAdapter = ArrayObjectAdapter(LabelPresenter({ (if ((it as MediaTrack).id in ticked) "✓ " else "") + it.title }) { _, track ->
        val id = (track as MediaTrack).id
        // add returns false when the id is already there, so the click toggles. A first click on
        // id 42 ticks it, and a second click unticks it.
        if (!ticked.add(id)) ticked.remove(id)
        // Only the clicked row is rebound, so its check mark updates without resetting the rest of
        // the list.
        tracksAdapter.notifyArrayItemRangeChanged(tracksAdapter.indexOf(track), 1)
    })

    // Throws if the argument is missing. It is matched against the Favorites kind's name or
    // against each group's key string.
    private val key get() = requireArguments().getString(FragmentActions.MultipleChannelSelection.KEY)!!

    override fun bindViews(binding: FragmentMultipleChannelSelectionBinding) {
        binding.profilesView.adapter = ItemBridgeAdapter(profilesAdapter)
        binding.categoriesView.adapter = ItemBridgeAdapter(channelsAdapter)
        // Each focus move in the categories grid publishes its position.
        binding.categoriesView.setOnChildSelectedListener { _, _, position, _ -> selectedIndex.value = position }
        binding.channelsView.adapter = ItemBridgeAdapter(tracksAdapter)
        binding.addButton.setOnClickListener { lifecycleScope.launch { add() } }
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        // ProfilesLoadJob gets the flow's collector. Each list it emits replaces the profile rows
        // on the main thread.
        coroutineScope.launch(Dispatchers.IO) { flow { ProfilesLoadJob(this) }.collect { main { profilesAdapter.setItems(it, null) } } }
        coroutineScope.launch { selectedIndex.collectLatest { SelectChannelAfterDelayJob(it) } }
        coroutineScope.launch(Dispatchers.IO) {
            // collectLatest cancels a page fetch still running for an older category, so its
            // tracks cannot overwrite the newer ones.
            selectedChannel.collectLatest { category ->
                val tracks = category?.let { channelResolver.fetchPage(it.id) }.orEmpty()
                main { tracksAdapter.setItems(tracks, null) }
            }
        }
    }

    private suspend fun add() {
        // A copy, so ticks made while the write runs do not change the ids being written.
        val ids = ticked.toSet()
        io {
            // For any other key, first throws NoSuchElementException if no group has that key
            // string, and nothing is added.
            if (key == ChannelGroupKey.Kind.Favorites.name) channelResolver.addMultipleFavorites(ids)
            else channelResolver.addMultipleToGroup(channelResolver.getAllGroups().first { it.key.asString() == key }, ids)
        }
        // Runs only after the io block returns, so the write has finished before the screen goes
        // back.
        findNavController().popBackStack()
    }
}
