/*
 * Shows a dialog of catch-up sources for one program. The program comes from the saved state of
 * the previous back-stack entry, and the channel id comes from the fragment arguments. One
 * coroutine follows the program and fills in the image, title and description. A second one turns
 * each program value into a list of other catch-up-enabled channels, each paired with a provider
 * and a category, and puts that list into resultsAdapter. Clicking an item reads the program again
 * and starts catch-up on the IO dispatcher.
 */
package com.cydarex.apks.scenes.catchup

import android.view.View
import androidx.activity.ComponentDialog
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.onMainThread
import com.bumptech.glide.Glide
import bindings.FragmentEpgQuickActionsBinding
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import identifiers.EntityId
import injection.inject
import items.QuickActionItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import models.Category
import models.Program
import presentation.QuickActionPresenter
import presentation.findProvider
import strings.StringDecryptor as StringDecoder
import resolvers.EventsResolver
import resolvers.ScheduleResolver

class EpgQuickActionsFragment :
    BindingDialogFragment<FragmentEpgQuickActionsBinding>(FragmentEpgQuickActionsBinding::inflate) {

    private val eventsResolver: EventsResolver by inject()
    /**
     * Maps category id to category for the life of the fragment, so entries carry over between
     * program emissions. Lookups that return null are never stored, so those ids are fetched again
     * next time.
     */
    private val categoryCache = LinkedHashMap<Long, Category>()
    private val categoriesResolver: CategoriesResolver by inject()
    private val scheduleResolver: ScheduleResolver by inject()
    private val channelResolver: ChannelResolver by inject()

    /**
     * The program is read when the click happens, not captured at creation, so a click always uses
     * the latest stored value. If no program is stored, the click does nothing.
     */
    private val resultsAdapter = ArrayObjectAdapter(QuickActionPresenter { item ->
        val program = findNavController().previousBackStackEntry!!.savedStateHandle
            .get<Program>(StringDecoder.decode("ScKit-64e43a03fee18e0a7cc2cccb34f3f2e3", "ScKit-eb200553e05bbc05"))
        if (program != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                startCatchup(item, program, this@EpgQuickActionsFragment)
            }
        }
    })

    override fun onBindingReady(binding: FragmentEpgQuickActionsBinding, dialog: ComponentDialog) {
        binding.actionsList.adapter = ItemBridgeAdapter(resultsAdapter)
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        val channelId = EntityId.ChannelId(
            requireArguments().getLong(StringDecoder.decode("ScKit-400d29aaf5f975e0f63b0377ccb77be7", "ScKit-0fc6070fabcc83e3"))
        )
        // This state flow starts at null, so collectors see null until the previous entry stores a
        // program under this key.
        val program = findNavController().previousBackStackEntry!!.savedStateHandle
            .getStateFlow<Program?>(StringDecoder.decode("ScKit-8cd143fcb2f215a5c70c3d4c79d2247a", "ScKit-0fc6070fabcc83e3"), null)

        scope.launch(Dispatchers.IO) {
            // collectLatest cancels an unfinished channel lookup as soon as a newer program
            // arrives.
            program.collectLatest { current ->
                val channel = channelResolver.getChannel(channelId.value, false)
                onMainThread {
                    // Loads the program image if it is non-blank, otherwise the channel logo; if
                    // both are blank, null is loaded.
                    Glide.with(this@EpgQuickActionsFragment)
                        .load(arrayOf(current?.image, channel.logo).firstOrNull { !it.isNullOrBlank() })
                        .into(binding?.channelLogo!!)
                    binding?.programTitle?.text = current?.title
                    binding?.programDescription?.text = current?.description
                }
            }
        }

        // Cold until collected below. mapLatest abandons an unfinished source search when the
        // program changes.
        val otherSources = program.mapLatest { current ->
            val providers = eventsResolver.getProviders()
            scheduleResolver.findOtherSources(channelId.value)
                .filter { it.catchupEnabled }
                .mapNotNull { channel ->
                    val provider = findProvider(channel, providers) ?: return@mapNotNull null
                    val categoryId = channel.categoryId
                    // If the category cannot be found, return@mapNotNull drops this channel before
                    // getOrPut stores anything.
                    val category = categoryCache.getOrPut(categoryId) {
                        categoriesResolver.getCategory(categoryId, false) ?: return@mapNotNull null
                    }
                    // Drop the source when the program lies outside its catch-up window.
                    if (current != null &&
                        g2.InstantParser.parse(StringDecoder.decode("ScKit-f372a68737f3c0ea7f7e081cd61c9661f5bb121d19aef6a8bc6e1851aa41aac0", "ScKit-439da91392289574"))
                            .minus(channel.catchupDays.toDuration(DurationUnit.DAYS).toJavaDuration()) > current.start
                    ) {
                        // For example, with catchupDays = 7 a source is kept only if the program
                        // starts no earlier than the parsed instant minus 7 days. When there is no
                        // program, every source is kept.
                        null
                    } else {
                        QuickActionItem(category, provider, channel)
                    }
                }
        }

        scope.launch(Dispatchers.IO) {
            otherSources.collectLatest { items ->
                onMainThread {
                    onMainThread {
                        resultsAdapter.setItems(items, null)
                        // Shows the empty view only when no source survived the filters.
                        binding!!.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
