/*
 * Plays live TV full screen and lays panels over the video, using one view model shared through
 * the navigation back stack. Arguments pick the channel when the view is created. A player is
 * built in onStart and released in onStop, and long-running collectors bind the view model's
 * channel, error, section and loading state to the views. Streams reach the player through
 * updateScheduledRefreshJob, which raises bufferingState and keeps only the newest refresh job.
 * Keys go to the shown panel first; with no panel shown, the fragment zaps channels or changes the
 * section itself.
 */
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import bindings.FragmentLiveTvBinding
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import com.cydarex.apks.utils.player.ExoPlayerController
import d7.ViewState
import entities.PlaybackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import x6.FragmentActions
import androidx.fragment.app.Fragment
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.HorizontalNavFragment
import com.cydarex.apks.scenes.live_tv.top_frame.channels_grid.ChannelsGridFragment
import com.cydarex.apks.scenes.live_tv.top_frame.actions.ActionsFragment

/**
 * As a View.OnKeyListener, onKey returns true only for keys it acts on.
 */
class LiveTvFragment : BindingFragment<FragmentLiveTvBinding>(BindingInflater), View.OnKeyListener {
    /** The view model of the LiveTv back-stack entry, which the live screens share. */
    val viewModel: LiveTvViewModel by run {
        // Lazy, so the nav controller is looked up only when the view model is first read, not at
        // construction; the store, extras and factory all come from the OpenChannel route's entry,
        // so this fragment gets that entry's instance.
        val backStackEntry = lazy { findNavController().getBackStackEntry(FragmentActions.OpenChannel.ROUTE) }
        createViewModelLazy(
            LiveTvViewModel::class,
            { backStackEntry.value.viewModelStore },
            { backStackEntry.value.defaultViewModelCreationExtras },
            { backStackEntry.value.defaultViewModelProviderFactory },
        )
    }

    /** The player, between onStart and onStop. */
    var playerManager: ExoPlayerController? = null

    /** Whether a stream is being opened: the loading indicator shows meanwhile. */
    val bufferingState = MutableStateFlow(false)

    /** The child that the section in front asks for (no section has a screen of its own). */
    var shownChild: List<Any>? = null

    /**
     * onStop cancels only this scope's children, so the same scope serves the player created on
     * the next onStart.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // The panels' transitions.
    val slideLeftAnim = android.R.anim.slide_in_left
    /**
     * Despite their names, these three all use the platform fade-in; only slideLeftAnim slides.
     */
    val slideBottomAnim = android.R.anim.fade_in
    val slideTopAnim = android.R.anim.fade_in
    val fadeAnim = android.R.anim.fade_in

    /** The screens of the panels, by container; the timeline and EPG containers have none. */
    private val panels = mapOf<Int, () -> Fragment>(R.id.navigationContainer to ::HorizontalNavFragment, R.id.channelsGridContainer to ::ChannelsGridFragment, R.id.topFrameContainer to ::ActionsFragment)
    /**
     * Holds at most one refresh job, because each new request cancels the previous one before
     * starting.
     */
    private var scheduledRefreshJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A negative category id becomes null, so -1 opens the channel with no category, while 0
        // is passed on unchanged.
        viewModel.open(
            args.getLong(FragmentActions.OpenChannel.CHANNEL_ID),
            args.getLong(FragmentActions.OpenChannel.CATEGORY_ID).takeIf { it >= 0 },
        )
        // Bound to the view's lifecycle, so the callback goes away with the view; Back pops this
        // screen from the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().popBackStack() }
    }

    override fun onStart() {
        requireActivity().window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A new controller is made on each start; if there is no binding, the player is created
        // but not attached to any view.
        val controller = ExoPlayerController(requireActivity(), true, scope, viewModel.handlers)
        binding?.playerView?.player = controller.exoPlayer
        playerManager = controller
        super.onStart()
    }

    override fun onStop() {
        requireActivity().window!!.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Coroutines started on scope stop before the player is detached and released.
        scope.coroutineContext.cancelChildren()
        // The view drops the player first, so it does not keep the instance that is released next.
        binding?.playerView?.player = null
        playerManager?.release()
        playerManager = null
        super.onStop()
    }

    /**
     * Each collector runs in its own coroutine of the given scope, so they run side by side and
     * all end when that scope is cancelled.
     */
    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        val model = viewModel
        coroutineScope.launch { ChannelCollectJob(this@LiveTvFragment, coroutineScope, model) }
        coroutineScope.launch { collectChannelCards(model) }
        coroutineScope.launch { collectErrors(model) }
        // collectLatest drops the work for a loading value once a newer value arrives.
        coroutineScope.launch { bufferingState.collectLatest { collectLoadingState(it) } }
        coroutineScope.launch { collectNavigationState(model) }
        coroutineScope.launch { model.viewState.collectLatest { collectNavigationState(model, it) } }
    }

    /** Hands [item] to the player, in place of the one it was given before. */
    fun updateScheduledRefreshJob(item: PlaybackRequest) {
        // Cancelling first means a slow earlier request cannot finish after a newer one; the
        // loading flag is raised before the job starts, so the indicator shows at once.
        scheduledRefreshJob?.cancel()
        bufferingState.value = true
        // Launched in the view's lifecycle scope, so the job also ends when the view is destroyed.
        scheduledRefreshJob = viewLifecycleOwner.lifecycleScope.launch { ScheduledRefreshJob(this@LiveTvFragment, item).run() }
    }

    /** Shows [container]'s panel, or takes it away. */
    fun swapFragment(container: Int, show: Boolean, anim: Int) {
        val shown = childFragmentManager.findFragmentById(container)
        // Nothing happens when the container already matches the request: show with a panel
        // present, or hide with none.
        if (show == (shown != null)) return
        val transaction = childFragmentManager.beginTransaction().setCustomAnimations(anim, android.R.anim.fade_out)
        // Hiding removes the panel; showing builds a new one from panels, and a container with no
        // entry returns before anything is committed.
        if (shown != null) transaction.remove(shown) else transaction.replace(container, panels[container]?.invoke() ?: return)
        // commitNow applies the change at once, so a later findFragmentById, or onKey's look at
        // the fragments list, already sees it.
        transaction.commitNow()
    }

    /**
     * While nothing is shown over the video, Up and Down zap to the neighbouring channels and Enter
     * shows the navigation bar; Info opens the played channel's guide and Bookmark its groups. A
     * shown panel takes the keys first.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // While any section is open, the last child fragment gets the key if it listens for keys;
        // otherwise the key counts as unhandled.
        if (viewModel.sectionType.value != ViewState.None) {
            val panel = childFragmentManager.fragments.lastOrNull() as? View.OnKeyListener
            return panel?.onKey(v, keyCode, event) ?: false
        }
        // Only key-down events act here; key-up events are passed on as unhandled.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> viewModel.sectionType.value = ViewState.Navigation
            // Guide opens the channels grid as a section.
            KeyEvent.KEYCODE_GUIDE -> viewModel.sectionType.value = ViewState.ChannelsGrid
            // With no selected channel, Info and Bookmark return false without navigating.
            KeyEvent.KEYCODE_INFO -> findNavController().navigate(FragmentActions.EpgArgs(viewModel.selectedChannel.value?.id ?: return false).route)
            KeyEvent.KEYCODE_BOOKMARK -> FragmentActions.ChannelId(viewModel.selectedChannel.value?.id ?: return false).open(findNavController())
            // Up moves by -1 and Down by +1, and Channel Up and Channel Down do the same.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> viewModel.zap(-1)
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> viewModel.zap(1)
            else -> return false
        }
        return true
    }

    /**
     * The children are kept as a list in call order, so LiveEvents(5, 2) gives [5, 2].
     */
    private fun switchChild(vararg child: Any) {
        shownChild = child.toList()
    }

    /**
     * Each case stores the children it names in shownChild. Categories, and any value that is not
     * one of these SectionType cases, leave shownChild unchanged.
     */
    private suspend fun collectNavigationState(model: LiveTvViewModel) {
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

    /**
     * Each selected channel refills the card on the main thread; a null channel hides the badge,
     * clears the title and shows the no-EPG text.
     */
    private suspend fun collectChannelCards(model: LiveTvViewModel) {
        model.selectedChannelNow.collectLatest { channel: ChannelWithEpg? ->
            main {
                binding?.badge?.isVisible = channel != null
                binding?.titleText?.text = channel?.track?.title
                // Falls back to the no-EPG string when the channel, its track, its lyrics or the
                // current title is null.
                binding?.epgText?.text = channel?.track?.lyrics?.currentTitle ?: getString(R.string.no_epg_found)
                binding?.run {
                    // Glide ties the request to posterView but draws into posterImage.
                    Glide.with(posterView)
                        .load(channel?.track?.subtitle)
                        .into(posterImage)
                }
            }
        }
    }

    private suspend fun layoutWeightJob(source: StateFlow<EventType>) {
        // Actions and StreamData map to true, which gives the card 80% of the parent's width;
        // every other event type gives it 55%.
        source.map { it == EventType.Actions || it == EventType.StreamData }
            .collectLatest { isLandscape ->
                main {
                    binding?.run {
                        val weight = if (isLandscape) 0.8f else 0.55f
                        cardRoot.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            matchConstraintPercentWidth = weight
                        }
                    }
                }
            }
    }

    /** Inflates fragment_live_tv. */
    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLiveTvBinding {
        /** @return live tv fragment layout binding. */
        override fun invoke(
            p1: LayoutInflater,
            p2: ViewGroup?,
            p3: Boolean,
        ): FragmentLiveTvBinding = FragmentLiveTvBinding.inflate(p1, p2, p3)
    }
}

/** The sections of live TV; the adult-content one asks for the PIN. */
sealed class SectionType : ViewState {
    data object Categories : SectionType()
    data class SubCategories(val categoryId: Long) : SectionType()
    /**
     * The subcategory id comes first, the same order that switchChild stores in shownChild.
     */
    data class LiveEvents(val subCategoryId: Long, val categoryId: Long) : SectionType()
    data class LivePlayer(val index: Int) : SectionType()
    /**
     * Switching to this section stores Pincode as the single child.
     */
    data object AdultContent : SectionType()
}

/** The PIN entry that adult content goes through. */
data object Pincode
