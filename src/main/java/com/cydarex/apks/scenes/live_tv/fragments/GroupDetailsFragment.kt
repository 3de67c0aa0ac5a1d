package com.cydarex.apks.scenes.live_tv.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bindings.FragmentGroupDetailsBinding
import c8.displayName
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.io
import d7.ChannelWithEpg
import datetime.Timestamp
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import injection.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import presenters.LabelPresenter
import routes.navigateTo
import x6.FragmentActions
import yg.ChannelGroupEntry
import yg.ChannelGroupKey

/**
 * The screen of a channel group (FragmentActions.GroupDetails): its name and cards, its channels or
 * a message when it has none. The first card picks several channels at once for the group
 * (MultipleChannelSelectionFragment); the action card deletes a group of the user's.
 */
class GroupDetailsFragment : BindingFragment<FragmentGroupDetailsBinding>({ inflater, parent, attach -> GroupDetailsBindingInflater(inflater, parent, attach) }) {
    enum class Type { Group }

    private val channelResolver: ChannelResolver by Injector.di.instance()
    private val epgResolver: EpgResolver by Injector.di.instance()

    val adapter = ArrayObjectAdapter(LabelPresenter({ (it as ChannelWithEpg).track.title }) { _, _ -> })

    private val key get() = requireArguments().getString(FragmentActions.GroupDetails.KEY)!!

    override fun bindViews(binding: FragmentGroupDetailsBinding) {
        binding.contentGroup.adapter = ItemBridgeAdapter(adapter)
        binding.firstCard.setOnClickListener { findNavController().navigateTo(FragmentActions.MultipleChannelSelection(key)) }
        binding.actionCard.setOnClickListener { lifecycleScope.launch { delete() } }
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            val group = group() ?: return@launch
            bindGroup(group)
            submitChannels(epgResolver.findByChannelSet(group).map { (track, epg) -> ChannelWithEpg(group, group.name, track, epg) })
            updateVisibilityForEmpty()
        }
    }

    /** The group of the key: one that the app fills, under its shown name, or one of the user's. */
    private suspend fun group(): ChannelGroupEntry? =
        ChannelGroupKey.Kind.entries.firstOrNull { it.name == key }?.let { ChannelGroupEntry(it, "", Timestamp.DEFAULT, false) }
            ?.let { it.copy(name = it.displayName(requireContext())) }
            ?: channelResolver.getAllGroups().firstOrNull { it.key.asString() == key }

    /** Deletes the group, stamps the sync times, then goes back past the live TV screen's refresh. */
    private suspend fun delete() {
        val group = io { group() } ?: return
        io { channelResolver.deleteGroup(group) }
        StampMoviesSyncTime().run()
        StampSeriesSyncTime().run()
        StampLiveSyncTimeAndGoBack(this).run()
    }
}
