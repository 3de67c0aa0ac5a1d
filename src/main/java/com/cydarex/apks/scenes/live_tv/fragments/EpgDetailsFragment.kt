/*
 * Shows a dialog with details of one programme and lets the user replay it. The programme and a
 * channel id are read from the previous back-stack entry's saved state. launchRestartableJobs
 * combines them and, on the main thread, stores the programme in the channel property and fills in
 * the title, description and info button. startReplay depends on that stored value. It hands a
 * queue item back through saved state and opens the player, while loadReplay starts playback
 * through the view model and pops back to the live TV route.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import ah.CategoryRepository
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import c7.FavoriteClickListener
import c7.InfoClickListener
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.showMessage
import com.cydarex.apks.utils.withMainContext
import com.smartplay.nextv.R
import d7.PlaybackContext
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.QueueItem
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.utils.findForChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import n8.DateFormats
import org.kodein.di.instance
import strings.StringDecryptor
import w6.EpgDetailsBinding
import x6.FragmentActions
import x6.NavigationHelper
import navigation.PathAnnotation
import x6.SnackbarAction
import g2.InstantParser
import kotlinx.coroutines.Dispatchers
import yg.Category
import yg.Channel
import zg.AppHolder

class EpgDetailsFragment : BindingDialogFragment<EpgDetailsBinding>(EpgDetailsFragment.BindingInflater) {

    /**
     * Holds the most recent programme from the saved-state flow. It stays null until the first
     * emission, and startReplay dereferences it with !!.
     */
    var channel: Channel? = null

    /**
     * Passed to the base class constructor; it forwards all three arguments to the generated
     * binding's inflate.
     */
    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> EpgDetailsBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): EpgDetailsBinding {
            return EpgDetailsBinding.inflate(inflater, container, attachToParent)
        }
    }

    override fun onDialogCreated(binding: EpgDetailsBinding, dialog: ComponentDialog) {
        binding.favoriteButton.setOnClickListener(FavoriteClickListener(3, this))
        binding.infoButton.setOnClickListener(InfoClickListener(4, this))
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        // Both flows need a previous back-stack entry, and the !! throws if this dialog has none.
        // Each StateFlow starts at null until a value is stored under its key.
        val programFlow = findNavController().previousBackStackEntry!!.savedStateHandle
            .getStateFlow<Channel?>(StringDecryptor.decrypt("ScKit-eb6fb3494332c81b22e4fa3a8b06c763", "ScKit-a41e5c3a4fd0076f"), null)
        val channelIdFlow = findNavController().previousBackStackEntry!!.savedStateHandle
            .getStateFlow<Long?>(StringDecryptor.decrypt("ScKit-f5cb50b2340f8624df9c520330de63e6", "ScKit-d56f7e06cf44cefe"), null)
        // mapLatest cancels a lookup that is still running when a new id arrives. A null id fails
        // at id!!, and catch turns that or any resolver error into one null. After that this flow
        // ends, so combine pairs any later programmes with null.
        val channel = channelIdFlow.mapLatest<Long?, MediaTrack?> { id ->
            val channelResolver: ChannelResolver by AppHolder.di.di.instance()
            channelResolver.getChannel(id!!, false)
        }.catch { emit(null) }
        // combine emits only after both flows have produced a value, then again whenever either
        // one changes.
        val data = combine(programFlow, channel) { program, media -> program to media }
        // Collection runs on IO while each UI update is moved to the main thread. collectLatest
        // drops an update that is still pending when a newer pair arrives.
        scope.launch(Dispatchers.IO) {
            data.collectLatest { (program, media) ->
                withMainContext {
                    this@EpgDetailsFragment.channel = program
                    binding?.titleText?.text = program?.title
                    binding?.descriptionText?.text = program?.description
                    // The button only appears when replay is possible.
                    binding?.infoButton?.visibility = if (DateFormats.canReplay(media, program)) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Resolves the channel's media and wraps the stored programme in a QueueItem, using an empty
     * name when the media has none.
     */
    suspend fun startReplay(channelId: Long) {
        val channelResolver: ChannelResolver by AppHolder.di.di.instance()
        val media = channelResolver.getChannel(channelId, false)
        val queueItem = QueueItem(channel!!, channelId, media.name ?: "", null, channelId, "")
        withMainContext {
            val program = queueItem.channel
            val start = program.start
            // compareTo is positive when the programme's start is later than the instant parsed
            // from the fixed string.
            val compareTo = start
                .compareTo((InstantParser.parse(StringDecryptor.decrypt("ScKit-f3ae5f5204a88d7ba51a9e240cd582297f62ec71fe1a6485d7bc05b0dc337622",
                    "ScKit-5c7456497e65e8e8"))))
            // A programme lying in the future cannot be replayed yet
            if (compareTo > 0) {
                requireContext().showMessage { requireContext().getString(R.string.epg_is_future) }
                return@withMainContext
            }
            // The queue item is written into the previous entry's saved state before navigating,
            // so that entry can read it. The ?. chain skips the write when there is no previous
            // entry.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(StringDecryptor.decrypt("ScKit-d46f0ca34ae86e3d369965cb49db1130", "ScKit-5c7456497e65e8e8"), queueItem)
            NavigationHelper.navigate(findNavController(), FragmentActions.Player(Category.CategoryKey.Live, queueItem.channelId, false), SnackbarAction)
        }
    }

    /**
     * Resolves the media, its category and every category, and the label is null when
     * findForChannel finds no match. Playback starts through the view model before the navigation
     * pop, and this call creates the lazy view model if it does not exist yet.
     */
    suspend fun loadReplay(channelId: Long, program: Channel, viewModel: Lazy<LiveTvViewModel>) {
        val channelResolver: ChannelResolver by AppHolder.di.di.instance()
        val categoriesResolver: CategoriesResolver by AppHolder.di.di.instance()
        val media = channelResolver.getChannel(channelId, false)
        val category = categoriesResolver.getCategory(media.categoryId, false)
        val categoryRepository: CategoryRepository by AppHolder.di.di.instance()
        val categories = categoryRepository.getAll()
        viewModel.value.startPlayback(program, 0.0f, PlaybackContext(category, findForChannel(channelId, categories)?.label, media))
        withMainContext {
            // Pop back to the live TV screen, keeping it on the stack
            val navController = findNavController()
            // Takes the route from the first annotation on LiveTv. first() or the cast throws if
            // that annotation is missing or is of another type.
            val route = (FragmentActions.LiveTv::class.annotations.first() as PathAnnotation).path
            // currentBackStackEntry is read only when the pop found the route.
            if (navController.popBackStack(NavDestination.createRoute(route).hashCode(), false, false)) {
                navController.currentBackStackEntry
            }
        }
    }
}
