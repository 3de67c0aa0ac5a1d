package com.cydarex.apks.scenes.live_tv.fragments

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import com.bumptech.glide.Glide
import com.smartplay.nextv.R
import model.ChannelWithEpg
import player.PlayerOverlay.EventType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.m0_2
import kotlinx.coroutines.flow.map
import databinding.FragmentLiveTvBinding

class LiveTvFragment : BindingFragment<FragmentLiveTvBinding>() {
    private suspend fun collectNavigationState(model: LiveTvViewModel) {
        // collectLatest drops an unfinished switch when a newer section arrives. Categories leaves
        // the child unchanged.
        model.sectionType.collectLatest { type ->
            when (type) {
                is SectionType.Categories -> {}
                is SectionType.SubCategories -> switchChild(type.categoryId)
                is SectionType.LiveEvents -> switchChild(type.subCategoryId, type.categoryId)
                is SectionType.LivePlayer -> switchChild(type.index)
                is SectionType.AdultContent -> switchChild(Pincode)
            }
        }
    }

    private suspend fun collectChannelCards(model: LiveTvViewModel) {
        model.targetIzeState.collectLatest { channel: ChannelWithEpg? ->
            main {
                binding?.badge?.isVisible = channel != null
                binding?.titleText?.text = channel?.track?.title
                // The no-EPG text shows both when no channel is selected and when the channel has
                // no current title.
                binding?.epgText?.text = channel?.track?.lyrics?.currentTitle ?: getString(R.string.no_epg_found)
                // Binding is null once the view is gone, so late emissions change nothing.
                binding?.run {
                    Glide.with(posterView)
                        .load(channel?.track?.subtitle)
                        .into(posterImage)
                }
            }
        }
    }

    private suspend fun layoutWeightJob(source: m0_2<EventType>) {
        // Only Actions and StreamData select the wide card; every other event type gives the
        // narrow one.
        source.map { it == EventType.Actions || it == EventType.StreamData }
            .collectLatest { isLandscape ->
                main {
                    binding?.run {
                        // Card width share is 0.8 when wide and 0.55 otherwise.
                        val weight = if (isLandscape) 0.8f else 0.55f
                        cardRoot.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            S = weight
                        }
                    }
                }
            }
    }
}
