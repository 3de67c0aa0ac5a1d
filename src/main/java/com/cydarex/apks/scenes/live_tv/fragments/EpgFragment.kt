/*
 * Shows one channel's programme guide in a dialog, one day at a time. onCreate loads the channel
 * and its programmes in the background, groups them by start-of-day and sorts each day by start
 * time. Three state flows hold the channel, the grouped days and the selected date. combine picks
 * the selected day's list, and the collectors in launchRestartableJobs push that list and the
 * toolbar text to the main thread. showDay moves the date, which re-runs that pipeline.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.io
import com.cydarex.apks.utils.main
import com.cydarex.apks.utils.roundToPx
import com.cydarex.apks.utils.timeZone
import f7.EpgKeyListener
import f7.EpgEntryPresenter
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import n8.DateFormats
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder
import w6.EpgBinding
import x6.FragmentActions
import x6.navigate
import yg.Channel
import zg.AppHolder

class EpgFragment : BindingDialogFragment<EpgBinding>(EpgBinding::inflate){

    /**
     * Stays null until the load in onCreate finishes, so the toolbar title is null until then.
     */
    private val selectedChannel = MutableStateFlow<MediaTrack?>(null)

    /**
     * Keys are midnights; it stays empty until the load finishes, which leaves the grid empty.
     */
    private val epgItems = MutableStateFlow<Map<LocalDateTime, List<Channel>>>(value = mapOf())

    private val channelResolver: ChannelResolver by AppHolder.di.instance()

    /**
     * A click stores the channel id (null if clicked before the load) and the programme in the
     * current back stack entry's saved state before navigating; !! throws if there is no current
     * entry.
     */
    private val programAdapter = ArrayObjectAdapter(EpgEntryPresenter { program: Channel ->
        val navController = findNavController()
        navController.currentBackStackEntry!!.savedStateHandle[StringDecoder.decode("ScKit-6eb94a34d63c648bd261cc5072b8cae8","ScKit-b23b5a031d4be8e3")] = selectedChannel.value?.id
        navController.currentBackStackEntry!!.savedStateHandle[StringDecoder.decode("ScKit-75b5d23266dc5d4f475b0b99964df308","ScKit-b23b5a031d4be8e3")] = program
        navController.navigate(FragmentActions.EpgDetails.route)
    })

    // The pattern is a hidden string; one that isn't a date pattern leaves the date out.
    private val timeFormatter by lazy { DateTimeFormatter.ofPattern(StringDecoder.decode("ScKit-024a76f37f34b658d98ab10a85001121","ScKit-f18b40efd2f3aa19"), Locale.getDefault()) }
    /**
     * The lookup in itemsFlow needs exact equality with a grouping key, so this value must stay at
     * a midnight.
     */
    private val selectedDate = MutableStateFlow<LocalDateTime>(value = LocalDate.now().atStartOfDay())
    /**
     * combine emits when either the date or the map changes; a day with no key yields an empty
     * list and clears the grid.
     */
    private val itemsFlow : Flow<List<Channel>> = combine(selectedDate,epgItems){ date, map ->
        map[date] ?: emptyList()
    }

    override fun onDialogCreated(binding: EpgBinding, dialog: ComponentDialog) {

        binding.channelGrid.apply {
            setItemSpacing(roundToPx(16))
            setAdapter(ItemBridgeAdapter(programAdapter))
        }

        // Dialog key events go to EpgKeyListener, which is given this fragment.
        dialog.setOnKeyListener(EpgKeyListener(this))
    }

    /**
     * Each collector runs off the main thread and hops to main only for UI writes; binding?. skips
     * updates once the view is gone.
     */
    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.Default) {
            itemsFlow.collectLatest {
                main { programAdapter.setItems(it, null) }
            }
        }
        coroutineScope.launch(Dispatchers.Default) {
            selectedChannel.collectLatest {
                main { binding?.toolbar?.title = it?.title }
            }
        }
        coroutineScope.launch(Dispatchers.Default) {
            selectedDate.collectLatest{
                // ofPattern runs on first access inside runCatching, so a bad pattern also gives a
                // null subtitle, and the failed lazy retries on the next date.
                main { binding?.toolbar?.subtitle = runCatching { timeFormatter.format(it) }.getOrNull() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getLong returns 0 when the key is absent.
        val args = FragmentActions.EpgArgs(channelId = requireArguments().getLong(StringDecoder.decode("ScKit-effeebb45f165e3b9929e26929c71893","ScKit-f18b40efd2f3aa19")))

        // Runs on lifecycleScope, not in launchRestartableJobs, so the load happens once per
        // fragment creation.
        lifecycleScope.launch(Dispatchers.Default) {
            val channel = channelResolver.getChannel(args.channelId,false)
            selectedChannel.value = channel
            epgItems.value = io{
                val epgResolver: EpgResolver by AppHolder.di.instance()
                epgResolver.channelRepository.programsFor(args.channelId)
                    .groupBy {
                        it.start
                            .atZone(timeZone.zone)
                            .toLocalDate()
                            .atStartOfDay()
                    }
                    .mapValues {
                        it.value.map {p ->
                            p.copy(
                                title = if(DateFormats.matches(channel, p)) p.title else "",
                            )
                        }.sortedBy { p -> p.start }
                    }
            }
        }
    }

    /** Shows the programmes of the day [days] after the one shown (before, when negative). */
    fun showDay(days: Long) {
        // plusDays keeps the time at midnight, so the result still matches grouping keys.
        selectedDate.value = selectedDate.value.plusDays(days)
    }
}
