package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.main
import com.google.android.gms.internal.measurement.i2_2
import databinding.FragmentHorizontalNavBinding
import groups.ChannelGroup
import items.ChannelItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withTimeoutOrNull
import prefs.LiveTvPrefs
import text.formatName
import kotlin.time.Duration.Companion.seconds

class HorizontalNavFragment {

    class BindProgramFlow( private val viewModel : Lazy < LiveTvViewModel > , private val prefs: Lazy < LiveTvPrefs > , private val instance : HorizontalNavFragment ) {
        suspend fun run() {
            // collectLatest cancels a row update still running when a newer list arrives, so only
            // the latest list is applied.
            RowFlow( viewModel.value.channelItems , prefs ).collectLatest { RowFlowJob(instance).run(it) }
        }
    }

    class RowFlowJob( private val instance : HorizontalNavFragment ) {
        suspend fun run(items: List<ChannelItem>) {
            main { RowUpdateJob(instance, items).run() }
        }
    }

    /**
     * Each collect starts a new collection of the source.
     */
    class RowFlow( private val source : Flow < List < ChannelItem > > , private val prefs : Lazy < LiveTvPrefs > ) : Flow < List < ChannelItem > > {
        override suspend fun collect(collector : FlowCollector <List<ChannelItem>> ) {
            source.collect(MapCollector(collector, prefs))
        }
    }

    class MapCollector( private val collector : FlowCollector < List < ChannelItem > > , private val prefs : Lazy < LiveTvPrefs > ) : FlowCollector <List<ChannelItem>> {
        override suspend fun emit(value : List <ChannelItem> ) {
            // The preference is read on every emission, so a change applies to the next list
            // without resubscribing; names are always rebuilt from channel.name.
            val items = if ( prefs.value.display.formatNames ) {
                value.map { item ->
                    item.copy(channel = item.channel.copy(displayName = formatName(item.channel.name, true)))
                }
            } else {
                value
            }
            collector.emit(items)
        }
    }

    class ScrollJob( private val binding : FragmentHorizontalNavBinding , private val instance : HorizontalNavFragment , private val item : ChannelItem ) {
        suspend fun run () {
            i2_2.h( instance.groupsAdapter , binding.groupsGrid , item.group )
            i2_2.h( instance.channelsAdapter , binding.channelsGrid , item )
        }
    }

    class ScrollAlignJob( private val instance : HorizontalNavFragment , private val item : ChannelItem ) {
        suspend fun run () {
            // Without a binding there are no grids to scroll, so nothing runs.
            val binding = instance.binding ?: return
            // Stop trying to scroll the grids after two seconds.
            withTimeoutOrNull(2.seconds) { ScrollJob(binding, instance, item).run() }
        }
    }
}
