/*
 * Shows a dialog that lists channel groups so the channel named by the long argument can be added
 * to one of them. `onCreate` loads the groups into the `groups` state flow, and a job in
 * `launchRestartableJobs` mirrors each emission into the Leanback adapter. Picking a group runs
 * the presenter callback, which adds the channel, refreshes the live TV view model if its entry is
 * on the back stack, and closes the dialog. A second path watches a saved-state value: it creates
 * a new group with that name, adds the channel to it, and may open the new group's details. Both
 * paths read the channel id from the arguments, so the dialog must be given that argument.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.fragment.app.createViewModelLazy
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import yg.ChannelGroupEntry
import yg.ChannelGroupKey
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.io
import com.cydarex.apks.utils.main
import com.cydarex.apks.utils.roundToPx
import com.smartplay.nextv.R
import w6.GroupsBinding
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.ChannelResolver
import injection.AppHolder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import logging.AppLogger
import org.kodein.di.instance
import presenters.GroupsPresenter
import reflection.firstAnnotation
import x6.FragmentActions
import routes.PathAnnotation
import routes.navigateTo
import toast.showToast
import updates.UpdateNotifier
import strings.StringDecryptor

class GroupsDialog : BindingDialogFragment<GroupsBinding>(GroupsBindingInflater) {

    /**
     * Delegated lookup in the Kodein container; it is resolved lazily on first access.
     */
    private val channelResolver: ChannelResolver by AppHolder.di.di.instance()

    private val currentChannel = MutableStateFlow<MediaTrack?>(null)

    /**
     * Written once by `onCreate`; the collector in `launchRestartableJobs` turns every new value
     * into adapter items.
     */
    private val groups = MutableStateFlow<List<ChannelGroupEntry>>(emptyList())

    /**
     * The presenter reports a click with either a group or null, and each click starts its own
     * main-thread coroutine.
     */
    private val adapter = ArrayObjectAdapter(GroupsPresenter { group ->
        lifecycleScope.launch(Dispatchers.Main) {
            // A null pick opens an error screen and leaves this dialog open, because
            // `popBackStack` is only reached in the other branch.
            if (group == null) {
                findNavController().navigateTo(FragmentActions.ErrorMessage(R.string.choose_group_name))
            } else {
                // Assumes any group offered here has an Id key; any other key subtype throws
                // `ClassCastException` and the click coroutine fails.
                val key = group.key as ChannelGroupKey.Id
                // `io` suspends until both resolver calls finish, so the refresh, toast and pop
                // below only run after the channel has been added.
                io {
                    // getChannel runs first because addToGroup takes the channel it returns.
                    val channel = channelResolver.getChannel(
                        FragmentActions.ChannelId(
                            requireArguments().getLong(StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-df3d49ebde160a420d5b6960d0a866fc", "ScKit-c161f3f3be69b8ee"))
                        ).id,
                        false,
                    )
                    channelResolver.addToGroup(key.id, channel)
                }
                // The live TV screen only reloads its groups when it is in the back stack
                val logMessage = StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-8b2ef273501ab85fb1a02c41c08b23bbee4f5de64a1d91fd16d1212e3caf5cbc", "ScKit-983e65bdde46d658")
                // The outer catch covers `findNavController` failing, and the inner catch covers
                // `getBackStackEntry` throwing when no LiveTv entry exists. Either case is logged
                // and yields null, which skips the refresh.
                val liveTvEntry: NavBackStackEntry? = try {
                    val navController = findNavController()
                    try {
                        val path = (FragmentActions.LiveTv::class.annotations.first() as PathAnnotation).path
                        navController.getBackStackEntry(path)
                    } catch (e: Throwable) {
                        AppLogger.error(message = logMessage, throwable = e)
                        null
                    }
                } catch (e: Throwable) {
                    AppLogger.error(message = logMessage, throwable = e)
                    null
                }
                if (liveTvEntry != null) {
                    val liveTvRoute = (firstAnnotation(FragmentActions.LiveTv::class.java) as PathAnnotation).path
                    val backStackEntry = lazy { findNavController().getBackStackEntry(liveTvRoute) }
                    // The stores and factory come from the LiveTv back stack entry, so this
                    // returns that destination's existing view model rather than one scoped to
                    // this dialog. `.value` forces creation immediately.
                    val liveTvViewModel = createViewModelLazy(
                        LiveTvViewModel::class,
                        { backStackEntry.value.viewModelStore },
                        { backStackEntry.value.defaultViewModelCreationExtras },
                        { backStackEntry.value.defaultViewModelProviderFactory },
                    ).value
                    liveTvViewModel.refreshGroups()
                }
                showToast { getString(R.string.channel_added_to_group) }
                // Closes the dialog only after the group was updated and the toast was requested.
                findNavController().popBackStack()
            }
            // Sits outside the if/else, so an update time is emitted even for a null pick.
            // `tryEmit` does not suspend.
            val updateNotifier: UpdateNotifier by AppHolder.di.di.instance()
            updateNotifier.lastUpdate.tryEmit(Clock.System.now())
        }
    })

    /**
     * Sets up the grid once the dialog view exists; the adapter is the same instance that
     * `launchRestartableJobs` fills later.
     */
    override fun onDialogCreated(binding: GroupsBinding, dialog: ComponentDialog) {
        val columnSpacing = roundToPx(16)
        binding.gridView.setItemSpacing(columnSpacing)
        binding.gridView.setAdapter(ItemBridgeAdapter(adapter))
        binding.gridView.let {
            // With no edge alignment and both offsets at 50%, the focused item stays centred,
            // including the first and last ones.
            it.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            it.itemAlignmentOffsetPercent = 50f
            it.windowAlignmentOffsetPercent = 50f
        }
    }

    /**
     * Starts two independent coroutines in the given scope: one handles names passed back for new
     * groups, and one renders the group list.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // Group names handed back through this dialog's saved state
            val groupNames = main {
                val path = (FragmentActions.ChannelId::class.annotations.first() as PathAnnotation).path
                findNavController().getBackStackEntry(path).savedStateHandle
                    .getLiveData<String>(StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-9ad35394df15b5b073a851555b6d9212", "ScKit-7acb66bd0fad1a2d"))
                    .asFlow()
                    .filterNotNull()
            }
            // `collectLatest` cancels any creation still running when a newer name arrives.
            groupNames.collectLatest {
                main {
                    val navController = findNavController()
                    val path = (FragmentActions.ChannelId::class.annotations.first() as PathAnnotation).path
                    // Removing the value consumes it, so a re-collected LiveData replay finds null
                    // and returns early instead of creating the same group twice.
                    val name = navController.getBackStackEntry(path).savedStateHandle
                        .remove<String>(StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-1599172f1238b95c3a610972e6df8856", "ScKit-41d18f2e195f6394"))
                        ?: return@main
                    // The new group gets a random UUID id and the current time. Its key is cast
                    // back to Id to add the channel, and the created entry is returned for
                    // navigation.
                    val group = io {
                        val created = channelResolver.createGroup(
                            ChannelGroupEntry(
                                ChannelGroupKey.Id(UUID.randomUUID().toString()),
                                name,
                                Clock.System.now(),
                                false,
                            )
                        )
                        val key = created.key as ChannelGroupKey.Id
                        val channel = channelResolver.getChannel(
                            FragmentActions.ChannelId(
                                requireArguments().getLong(StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-08e25d33a9cdbd0734290d5a92ec5cfa", "ScKit-be308f4e691dd681"))
                            ).id,
                            false,
                        )
                        channelResolver.addToGroup(key.id, channel)
                        created
                    }
                    // Unlike the click path, the update time here is emitted only after a group
                    // was actually created.
                    val updateNotifier: UpdateNotifier by AppHolder.di.di.instance()
                    updateNotifier.lastUpdate.tryEmit(Clock.System.now())
                    // The live TV screen only reloads its groups when it is in the back stack
                    val logMessage = StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-daec1e21a4dd6e4d9ae1cd3cafbf460b013d79ec3603fb24465dacaf15a94578", "ScKit-41d18f2e195f6394")
                    val liveTvEntry: NavBackStackEntry? = try {
                        val liveTvNavController = findNavController()
                        try {
                            val liveTvPath = (FragmentActions.LiveTv::class.annotations.first() as PathAnnotation).path
                            liveTvNavController.getBackStackEntry(liveTvPath)
                        } catch (e: Throwable) {
                            AppLogger.error(message = logMessage, throwable = e)
                            null
                        }
                    } catch (e: Throwable) {
                        AppLogger.error(message = logMessage, throwable = e)
                        null
                    }
                    if (liveTvEntry != null) {
                        val liveTvRoute = (firstAnnotation(FragmentActions.LiveTv::class.java) as PathAnnotation).path
                        val backStackEntry = lazy { findNavController().getBackStackEntry(liveTvRoute) }
                        val liveTvViewModel = createViewModelLazy(
                            LiveTvViewModel::class,
                            { backStackEntry.value.viewModelStore },
                            { backStackEntry.value.defaultViewModelCreationExtras },
                            { backStackEntry.value.defaultViewModelProviderFactory },
                        ).value
                        liveTvViewModel.refreshGroups()
                    }
                    showToast { getString(R.string.channel_added_to_group) }
                    // Uses the controller captured before the pop, which is still valid after this
                    // dialog leaves the back stack.
                    navController.popBackStack()
                    // Group details are opened only when a LiveTv entry was found, so the new
                    // screen lands on top of live TV.
                    if (liveTvEntry != null) {
                        navController.navigateTo(
                            FragmentActions.GroupDetails(group.key.asString(), GroupDetailsFragment.Type.Group)
                        )
                    }
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            // Each emission fully replaces the adapter items, because a null diff callback skips
            // diffing.
            groups.collectLatest { groups ->
                main {
                    // One extra fixed entry is always appended after the groups, so an empty group
                    // list still shows one item.
                    adapter.setItems(groups + listOf(StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-4856cb9edded16e789615006032ded4d", "ScKit-d85db371e43d4406")), null)
                }
            }
        }
    }

    /**
     * Loading starts in `onCreate` rather than with the view, so the data fetch begins before the
     * dialog layout exists.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycleScope.launch(Dispatchers.IO) {
            // The channel is fetched before the groups, so the group list appears only after that
            // call returns. An exception from either call ends this coroutine, and the groups are
            // then never set.
            currentChannel.value = channelResolver.getChannel(
                FragmentActions.ChannelId(
                    requireArguments().getLong(StringDecryptor.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-90622a75e9a04f0f233eca135563c23f", "ScKit-e2fae96597d318c1"))
                ).id,
                false,
            )
            groups.value = channelResolver.getAllGroups()
        }
    }
}
