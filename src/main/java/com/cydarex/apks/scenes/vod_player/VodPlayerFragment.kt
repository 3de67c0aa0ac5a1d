/*
 * Plays a media item full screen and drives it from a TV remote. onCreate reads the item from the
 * fragment arguments and asks the VodPlayerViewModel, which is scoped to a back stack entry, to
 * load it. onStart builds a PlayerController around the view model's player state, and onStop
 * releases it and hands that state to a job in the app-wide scope. The view model's flows reach
 * the screen through small coroutine jobs started in launchRestartableJobs, and the view updates
 * here run inside main. Key releases arrive in onKey, which toggles the controls overlay, seeks,
 * or passes the key on for focus navigation.
 */
package com.cydarex.apks.scenes.vod_player

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import application.AppScopes
import application.KeyedClickListener
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.resolveFlow
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.smartplay.nextv.R
import common.TaggedClickListener
import core.AppSettings
import core.Logger
import databinding.VodPlayerBinding
import fr.selleren.domain.entities.LiveContext
import fr.selleren.domain.entities.Playable
import handlers.IndexedClickListener
import injection.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import fr.selleren.domain.entities.QueueItem
import zl.TextValue
import kotlinx.datetime.Clock
import yg.Category as MediaItem
import x6.FragmentActions as Destinations
import navigation.Route
import org.kodein.di.Instance
import org.kodein.type.generic
import player.PlayerController
import presenters.OptionPresenter
import strings.StringDecryptor
import reflection.Annotations
import vodplayer.ControlsVisibility
import vodplayer.DialogButtonListener
import vodplayer.DialogDismissListener
import vodplayer.PlaybackStateJob
import vodplayer.PlayerActionClickListener
import vodplayer.SliderDownCallback
import vodplayer.SliderFocusCallback
import vodplayer.SliderUpCallback
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import androidx.recyclerview.widget.ListAdapter
import com.cydarex.apks.utils.main
import kotlinx.coroutines.delay
import model.SeasonItem
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import common.controller
import bindings.FragmentVodPlayerBinding
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Screen state lives in the view model, so the fragment can be recreated while keeping its player
 * state; onKey below is its View.OnKeyListener role.
 */
class VodPlayerFragment : BindingFragment<VodPlayerBinding>(VodPlayerBinding::inflate),
    View.OnKeyListener {

    var coroutineJob: Job? = null
    /**
     * A new controller is created in every onStart and released in onStop; every use goes through
     * ?., so keys that arrive before the first onStart do nothing.
     */
    var player: PlayerController? = null

    // View model shared through the back stack entry of the route declared on the destination.
    val viewModel: VodPlayerViewModel by run {
        // The route path comes from the Route annotation on Destinations.VodPlayer, so the view
        // model is bound to whichever back stack entry carries that path.
        val path = (Annotations.find(Destinations.VodPlayer::class.java) as Route).path
        // Lazy, so the nav controller is looked up only when viewModel is first read;
        // getBackStackEntry throws if no entry with that path is on the back stack.
        val backStackEntry = lazy { findNavController().getBackStackEntry(path) }
        // The store, creation extras and factory all come from that entry, so the view model lives
        // as long as the entry does, outlives this fragment's view, and is shared with anything
        // else bound to the same entry.
        createViewModelLazy(
            VodPlayerViewModel::class,
            { backStackEntry.value.viewModelStore },
            { backStackEntry.value.defaultViewModelCreationExtras },
            { backStackEntry.value.defaultViewModelProviderFactory }
        )
    }

    /**
     * Given to each PlayerController; onStop cancels only its children, so the same scope can be
     * reused after the next onStart.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Starts as Preset(0) and is replaced in applyAdditionalBindings by the player view's actual
     * resize mode; ResizeModeCollector reacts to every change.
     */
    val resizeModeState = MutableStateFlow<ResizeMode>(ResizeMode.Preset(0))

    /**
     * Holds the option rows shown in optionsGrid through an ItemBridgeAdapter and OptionPresenter.
     */
    val adapter: ArrayObjectAdapter =
        ArrayObjectAdapter(OptionPresenter())

    /**
     * Built once, on first access, because it needs requireContext(); reading it before the
     * fragment is attached throws.
     */
    val informationDialog: Dialog by lazy {
        MaterialAlertDialogBuilder(requireContext(), 0)
            .setTitle(R.string.information)
            .setMessage("")
            .setPositiveButton(R.string.got_it, DialogButtonListener())
            .create()
            .apply {
                setOnDismissListener(DialogDismissListener(this@VodPlayerFragment))
            }
    }

    /**
     * Only key releases are acted on: ACTION_DOWN returns false at once, so the press itself goes
     * to the default handling. For example, a DPAD_CENTER press with controls hidden gives down →
     * false, then up → controls shown, consumed.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            return false
        }

        // Every key that gets past the down check marks the user as active again, which restarts
        // the controls' idle timeout held by the view model.
        viewModel.setIdle(false)
        // Read once, so each branch below decides from the visibility as it was before this key
        // changed it.
        val visibility = viewModel.controlsVisibility.value

        return when (keyCode) {
            // When the controls are gone, Back is left unconsumed, so the callback registered in
            // onViewCreated pops the player.
            KeyEvent.KEYCODE_BACK -> {
                if (visibility == ControlsVisibility.Visible) {
                    viewModel.controlsVisibility.value = ControlsVisibility.Gone
                    return true
                }
                false
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // The icon is picked before the toggle, so it shows the action being taken: while
                // playing, ic_pause is shown and playback then pauses.
                showTransportState(
                    if (viewModel.playerState.isPlaying.value) R.drawable.ic_pause else R.drawable.ic_play
                )
                binding?.transportIndicator?.show()
                player?.togglePlayPause()
                true
            }

            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                showTransportState(R.drawable.ic_rewind)
                binding?.transportIndicator?.show()
                // Seeks by ExoPlayer's seek-back increment; the forward key and DPAD_RIGHT use the
                // seek-forward increment in the same way.
                player?.exoPlayer?.seekBack()
                true
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                showTransportState(R.drawable.ic_forward)
                binding?.transportIndicator?.show()
                player?.exoPlayer?.seekForward()
                true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                showTransportState(R.drawable.ic_play)
                binding?.transportIndicator?.show()
                player?.exoPlayer?.play()
                true
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                showTransportState(R.drawable.ic_pause)
                binding?.transportIndicator?.show()
                player?.exoPlayer?.pause()
                true
            }

            // With controls shown, up or down only hides them when the overlay holds focus, and
            // the key is still returned unconsumed so focus can move. With controls hidden, the
            // key only reveals them.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                when (visibility) {
                    ControlsVisibility.Visible -> {
                        if (binding?.controlsOverlay?.hasFocus() == true &&
                            event.action == KeyEvent.ACTION_UP
                        ) {
                            viewModel.controlsVisibility.value = ControlsVisibility.Gone
                        }
                        false
                    }
                    ControlsVisibility.Gone -> {
                        if (event.action == KeyEvent.ACTION_UP) {
                            viewModel.controlsVisibility.value = ControlsVisibility.Visible
                        }
                        true
                    }
                }
            }

            // With controls shown, left is left unconsumed so it moves focus between controls
            // instead of seeking.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (visibility == ControlsVisibility.Visible) {
                    return false
                }
                // Non-up actions that get this far are consumed without seeking.
                if (event.action != KeyEvent.ACTION_UP) {
                    return true
                }
                // The stamp is kept in the view model, so the 400 ms window survives the view
                // being recreated.
                val lastSeekTime = viewModel.lastSeekTime
                val now = Clock.System.now()
                // A second press within 400 ms shows the controls instead of seeking again.
                if (now - lastSeekTime < 400.toDuration(DurationUnit.MILLISECONDS)) {
                    viewModel.controlsVisibility.value = ControlsVisibility.Visible
                } else {
                    // Only a seek stores a new stamp. With a seek at 0 ms, a press at 350 ms opens
                    // the controls, while a press at 450 ms seeks again and stores 450.
                    viewModel.lastSeekTime = now
                    player?.exoPlayer?.seekBack()
                    showTransportState(R.drawable.ic_rewind)
                    binding?.transportIndicator?.show()
                }
                true
            }

            // Mirrors DPAD_LEFT with a forward seek. The stamp is shared, so a left followed by a
            // right within 400 ms opens the controls instead of seeking.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (visibility == ControlsVisibility.Visible) {
                    return false
                }
                if (event.action != KeyEvent.ACTION_UP) {
                    return true
                }
                val lastSeekTime = viewModel.lastSeekTime
                val now = Clock.System.now()
                // A second press within 400 ms shows the controls instead of seeking again.
                if (now - lastSeekTime < 400.toDuration(DurationUnit.MILLISECONDS)) {
                    viewModel.controlsVisibility.value = ControlsVisibility.Visible
                } else {
                    viewModel.lastSeekTime = now
                    player?.exoPlayer?.seekForward()
                    showTransportState(R.drawable.ic_forward)
                    binding?.transportIndicator?.show()
                }
                true
            }

            // With controls shown, the key is left unconsumed so the focused control receives the
            // click.
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                when (visibility) {
                    ControlsVisibility.Visible -> false
                    ControlsVisibility.Gone -> {
                        if (event.action == KeyEvent.ACTION_UP) {
                            viewModel.controlsVisibility.value = ControlsVisibility.Visible
                        }
                        true
                    }
                }
            }

            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments.
        val arguments = requireArguments()
        // The type, id and resume flag are read under keys produced by StringDecryptor; a missing
        // type key makes this cast throw.
        val playableType = arguments.getSerializable(
            StringDecryptor.decrypt("ScKit-8201b5b6cc08bfc8ecc6c3195c0e80aa", "ScKit-1a58586f2f2e196f")
        ) as MediaItem.Type
        // A missing id key yields 0, and a missing resume flag yields false.
        val playableId = arguments.getLong(
            StringDecryptor.decrypt("ScKit-11f84725f580f61cdf18ef9522b8c7ad", "ScKit-1a58586f2f2e196f")
        )
        val resumable = arguments.getBoolean(
            StringDecryptor.decrypt("ScKit-942b43ba0116aaaf9c40eeba759d8165", "ScKit-1a58586f2f2e196f")
        )
        val data = Destinations.VodPlayer(playableType, playableId, resumable)
        val playable: Playable? = viewModel.playable.value
        // True only when the view model already holds the same item and the fragment is being
        // recreated. For example, with item 42 loaded, data.id 42 and a non-null bundle, it is
        // true; a fresh navigation to 42 has a null bundle, so it is false.
        val isRestoring = playable != null && playable.id == data.id && savedInstanceState != null

        when (data.type) {
            MediaItem.Type.Live -> {
                // findNavController throws if no controller is reachable; the error is logged and
                // the load proceeds without a live context.
                val backStackEntry = try {
                    findNavController().previousBackStackEntry
                } catch (e: Throwable) {
                    Logger.error(
                        message = StringDecryptor.decrypt(
                            "ScKit-a50974029c35c0c72de07a5cffbf59684184bc1c19f3b590ff27098fe9b9a3f5",
                            "ScKit-1a58586f2f2e196f"
                        ),
                        throwable = e
                    )
                    null
                }
                // The live context is taken from the previous entry's saved state; it is null when
                // there is no previous entry or no value under that key.
                val liveContext = backStackEntry?.savedStateHandle
                    ?.get<LiveContext>(
                        StringDecryptor.decrypt("ScKit-57cf7363df2dd683334399b122d09fc0", "ScKit-1a58586f2f2e196f")
                    )
                // Launched in the fragment's lifecycle scope, so the load is cancelled when the
                // fragment is destroyed, not when its view is.
                lifecycleScope.launch {
                    viewModel.load(data.id, data.type, liveContext, isRestoring)
                }
            }
            else -> {
                // Items that are not live go through LoadPlayableJob, which receives no live
                // context.
                lifecycleScope.launch(block = LoadPlayableJob(this, data, isRestoring, null))
            }
        }
    }

    override fun onStart() {
        // Keeps the screen awake only between onStart and onStop; onStop clears the same flag.
        requireActivity().window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The controller writes into viewModel.playerState, so position and playing state outlive
        // both the controller and the fragment.
        val controller = PlayerController(requireActivity(), false, scope, viewModel.playerState)
        // If no binding exists yet, the controller is still created but no view shows it.
        binding?.playerView?.player = controller.exoPlayer
        player = controller
        super.onStart()
    }

    override fun onStop() {
        requireActivity().window!!.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Stops the released controller's coroutines while keeping the scope for the next
        // controller.
        scope.coroutineContext.cancelChildren()
        // The view is detached before the player is stopped and released, so it no longer holds
        // the old player.
        binding?.playerView?.player = null
        player?.exoPlayer?.stop()
        player?.release()

        // Launched in the app-wide scope so it is not cancelled with the fragment; it runs after
        // the release with the final player state.
        AppScopes.global.launch(
            Dispatchers.IO,
            block = PlaybackStateJob(viewModel, viewModel.playerState)
        )
        super.onStop()
    }

    override fun applyAdditionalBindings(binding: VodPlayerBinding) {
        // Resolved lazily from the Kodein container; the buffering setting is read once per
        // binding.
        val settings: AppSettings by Injector.diAware.di.Instance(generic<AppSettings>(), null)
        binding.playerView.apply {
            // Seeds the resize state with the view's current mode, so ResizeModeCollector starts
            // from what is on screen.
            resizeModeState.value = ResizeMode.Preset(resizeMode)
            setShowBuffering(
                if (settings.playback.showBuffering) StyledPlayerView.SHOW_BUFFERING_ALWAYS
                else StyledPlayerView.SHOW_BUFFERING_NEVER
            )
        }

        // Back and info share PlayerActionClickListener and are told apart by 0 and 1; audio,
        // subtitles and resize each use their own listener class with a distinct numeric code.
        binding.backButton.setOnClickListener(PlayerActionClickListener(this, 0))

        binding.audioButton.setOnClickListener(IndexedClickListener(12, this))

        binding.subtitlesButton.setOnClickListener(TaggedClickListener(11, this))

        binding.resizeButton.setOnClickListener(KeyedClickListener(10, this))

        binding.infoButton.setOnClickListener(PlayerActionClickListener(this, 1))

        binding.optionsGrid.adapter = ItemBridgeAdapter(adapter)

        binding.slider.apply {
            // Each slider callback gets the fragment, so focus and up or down moves on the slider
            // can act on the player and the controls.
            onFocused = SliderFocusCallback(this@VodPlayerFragment)
            onUp = SliderUpCallback(this@VodPlayerFragment)
            onDown = SliderDownCallback(this@VodPlayerFragment)
        }
    }

    /**
     * Each flow gets its own coroutine, so a collector that suspends never holds back the others.
     * PlayJob and TitleJob run on Default and the rest on IO; view changes are made inside main.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        val model = viewModel
        scope.launch(Dispatchers.Default, block = PlayJob(this, model, null))
        scope.launch(Dispatchers.Default, block = TitleJob(this, model, null))
        scope.launch(Dispatchers.IO) {
            // collectLatest drops an unfinished resize when a newer mode arrives.
            resizeModeState.collectLatest(ResizeModeCollector(this@VodPlayerFragment, null))
        }
        scope.launch(Dispatchers.IO) {
            // The source builds the flow of picked audio track ids, and each id goes to
            // AudioSelectionJob; a newer pick cancels an unfinished older one.
            resolveFlow(AudioResultSource(this@VodPlayerFragment, null))
                .collectLatest(AudioResultCollector(this@VodPlayerFragment, model, null))
        }
        scope.launch(Dispatchers.IO) {
            resolveFlow(SubtitleResultSource(this@VodPlayerFragment, null))
                .collectLatest(SubtitleResultCollector(this@VodPlayerFragment, model, null))
        }
        scope.launch(Dispatchers.IO, block = ErrorDialogJob(this, model, null))
        scope.launch(Dispatchers.IO, block = SliderJob(this, model, null))
        scope.launch(Dispatchers.IO, block = NextEpisodeJob(this, model, null))
        scope.launch(Dispatchers.IO, block = ControlsJob(this, model, null))
        scope.launch(Dispatchers.IO, block = PlaybackJobs(this, model, null))
        scope.launch(Dispatchers.IO, block = DurationJob(this, model, null))
        scope.launch(Dispatchers.IO, block = PlayIconJob(this, model, null))
        scope.launch(Dispatchers.IO, block = ShowControlsJob(this, model, null))
        scope.launch(Dispatchers.IO, block = ControlsTimeoutJob(this, model, null))
        scope.launch(Dispatchers.IO, block = EndCardJob(this, model, null))
    }

    /**
     * A resize is either a preset mode of the player view or explicit dimensions. Each toString
     * starts with decrypted text, appends the values and closes with ')'.
     */
    sealed interface ResizeMode {
        data class Preset(val mode: Int) : ResizeMode {
            override fun toString(): String =
                StringBuilder(
                    StringDecryptor.decrypt("ScKit-bd5cc4e975b0a64c810d3143d3785599", "ScKit-1a5ca2db88c73ea6")
                ).append(mode).append(')').toString()
        }

        data class Dimensions(val width: Int, val height: Int) : ResizeMode {
            override fun toString(): String =
                StringBuilder(
                    StringDecryptor.decrypt(
                        "ScKit-7f6a55a099fa467d1c899b26d7de31fce41ddbedc0b3a91757166e241361b02b",
                        "ScKit-4db66cf4dd80fcc9"
                    )
                ).append(width)
                    .append(StringDecryptor.decrypt("ScKit-3b6fb445f4df88b8469b6d974c4a056e", "ScKit-4db66cf4dd80fcc9"))
                    .append(height).append(')').toString()
        }
    }

    /**
     * Only sets the indicator's icon; callers show the indicator separately afterwards.
     */
    fun showTransportState(icon: Int) {
        binding?.transportIndicator?.stateIcon?.value = icon
    }


    private lateinit var seasonsListAdapter: ListAdapter<SeasonItem, *>

    /**
     * Each playing value is rendered on main; collectLatest drops a value whose render has not
     * started when a newer one arrives.
     */
    private suspend fun collectPlaying(viewModel: VodPlayerViewModel) {
        viewModel.handlers.playing.collectLatest {
            VodPlayerPlayingCollector(this@VodPlayerFragment).emit(it)
        }
    }

    private suspend fun collectControlsVisibility(viewModel: VodPlayerViewModel) {
        viewModel.controlsVisibility.collectLatest { visibility ->
            main {
                // Hiding the controls also ends the player view's interacting state.
                if (visibility == ControlsVisibility.Gone) binding?.playerView?.setInteracting(false)
                val current = binding ?: return@main
                current.player.animate()
                    .alpha(if (visibility == ControlsVisibility.Visible) 0.8f else 0f)
                    .start()
                current.info.run {
                    // Uses the info panel's laid-out height. For a 300 px panel, showing lifts the
                    // subtitles by 250 px and hiding slides the panel down 300 px. The top bar
                    // slides up by its own bottom coordinate.
                    val height = (bottom - top).toFloat()
                    // Lift the subtitles above the info panel while the controls are shown
                    current.videoView.subtitleView!!.animate()
                        .translationY(if (visibility == ControlsVisibility.Visible) -(height - 50f) else 0f)
                        .start()
                    // The top bar slides out upwards, the info panel downwards
                    current.topBar.run {
                        animate()
                            .alpha(if (visibility == ControlsVisibility.Visible) 1f else 0f)
                            .translationY(if (visibility == ControlsVisibility.Visible) 0f else bottom * -1f)
                            .start()
                    }
                    animate()
                        .alpha(if (visibility == ControlsVisibility.Visible) 1f else 0f)
                        .translationY(if (visibility == ControlsVisibility.Visible) 0f else height)
                        .start()
                }
            }
        }
    }

    private suspend fun collectSeasons(viewModel: VodPlayerViewModel) {
        viewModel.handlers.list.collectLatest {
            main {
                seasonsListAdapter.submitList(it, null)
            }
        }
    }

    /**
     * Waits 100 ms, then sets both lines on main; a null subtitle clears the second line.
     */
    suspend fun showTitle(pair: Pair<String, String?>) {
        delay(100)
        main {
            val (title, subtitle) = pair
            binding?.infoTitle?.text = title
            binding?.subtitleInfoTitle?.text = subtitle
        }
    }


    /**
     * Returns as soon as the three collectors are launched; they keep running as children of the
     * given scope until it is cancelled.
     */
    fun launchPlaybackJobs(scope: CoroutineScope, model: VodPlayerViewModel) {
        scope.launch {
            model.handlers.isPlaying.collectLatest { VodPlayerPlayingCollector(this@VodPlayerFragment).invoke(it) }
        }
        scope.launch { VodPlayerPositionCollector(this@VodPlayerFragment, model).invoke() }
        scope.launch { VodPlayerExitCollector(this@VodPlayerFragment, model).invoke() }
    }

    /**
     * invoke and emit do the same thing, so the class serves both call styles.
     */
    internal class VodPlayerPlayingCollector(val fragment: VodPlayerFragment) {
        suspend fun invoke(value: Boolean) {
            main { VodPlayerPlayingRender(fragment, value).invoke() }
        }

        suspend fun emit(value: Boolean) = invoke(value)
    }

    /**
     * The button shows the action it will perform: while playing it reads pause with ic_pause,
     * otherwise play with ic_play. PlayIconJob and PlaybackJobs both drive this button.
     */
    internal class VodPlayerPlayingRender(val fragment: VodPlayerFragment, val value: Boolean) {
        suspend fun invoke() {
            fragment.binding?.playAction?.binding?.icon?.setImageResource(
                when {
                    value -> {
                        R.drawable.ic_pause
                    }
                    else -> {
                        R.drawable.ic_play
                    }
                }
            )
            fragment.binding?.playAction?.binding?.label?.setText(
                when {
                    value -> {
                        R.string.pause
                    }
                    else -> {
                        R.string.play
                    }
                }
            )
        }
    }

    internal class VodPlayerPositionCollector(val fragment: VodPlayerFragment, val model: VodPlayerViewModel) {
        /**
         * Reused for every tick to avoid allocations; a capacity of 8 fits "HH:MM:SS".
         */
        val builder = StringBuilder(8)

        suspend fun invoke() {
            model.handlers.position.collectLatest {
                VodPlayerPositionUpdate(fragment, builder).invoke(it)
            }
        }

        internal class VodPlayerPositionUpdate(val fragment: VodPlayerFragment, val builder: StringBuilder) {
            suspend fun invoke(value: Duration) {
                main { VodPlayerPositionRender(value, fragment, builder).invoke() }
            }
        }

        internal class VodPlayerPositionRender(
            val position: Duration,
            val fragment: VodPlayerFragment,
            val builder: StringBuilder
        ) {
            suspend fun invoke() {
                fragment.binding?.slider?.let { slider ->
                    if (slider.position != position) {
                        slider.position = position
                        slider.update()
                    }
                }
                // Whole seconds are used, so 65.9 s shows as 01:05 and 3665 s as 1:01:05.
                fragment.binding?.timeText?.text = DateUtils.formatElapsedTime(builder, position.inWholeSeconds)
            }
        }
    }

    internal class VodPlayerExitCollector(val fragment: VodPlayerFragment, val model: VodPlayerViewModel) {
        suspend fun invoke() {
            // A new event during the 2 s delay cancels the pending exit, so a burst of events
            // leaves the player once.
            model.exitEvents.collectLatest {
                VodPlayerDelayedExit(fragment).invoke(it)
            }
        }

        internal class VodPlayerDelayedExit(val fragment: VodPlayerFragment) {
            /**
             * The event's id is not used; the event only starts the 2 s countdown.
             */
            suspend fun invoke(value: UUID) {
                delay(2.seconds)
                main { VodPlayerExit(fragment).invoke() }
            }
        }

        internal class VodPlayerExit(val fragment: VodPlayerFragment) {
            suspend fun invoke() {
                fragment.controller().refresh()
            }
        }
    }

    /**
     * Function-object form of FragmentVodPlayerBinding.inflate that passes all three arguments
     * through unchanged.
     */
    internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVodPlayerBinding {
        override fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean): FragmentVodPlayerBinding {
            return FragmentVodPlayerBinding.inflate(
                inflater,
                group,
                booleanValue
            )
        }
    }

    /**
     * Binding setup always goes through applyAdditionalBindings.
     */
    override fun bindBinding(binding: VodPlayerBinding) = applyAdditionalBindings(binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Back that onKey leaves unconsumed closes the player (registered last, it comes
        // before the activity's own routes).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().popBackStack() }
    }

    /** The item to play, started shortly after it is set. */
    internal class PlayJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = PlayableCollectionJob(fragment, model).run()
    }

    /** The title and subtitle of the item. */
    internal class TitleJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = TitleCollectionJob(fragment, model).run()
    }

    /** The audio picker's result, as a flow of track ids. */
    internal class AudioResultSource(val fragment: VodPlayerFragment, completion: Continuation<Unit>?) : suspend () -> Flow<String> {
        override suspend fun invoke() = AudioResultFlowBuilder(fragment)()
    }

    internal class AudioResultCollector(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (String) -> Unit {
        override suspend fun invoke(trackId: String) = AudioSelectionJob(model, fragment)(trackId)
    }

    /** The subtitle picker's result, as a flow of track ids. */
    internal class SubtitleResultSource(val fragment: VodPlayerFragment, completion: Continuation<Unit>?) : suspend () -> Flow<String> {
        override suspend fun invoke() = SubtitleResultFlowBuilder(fragment)()
    }

    internal class SubtitleResultCollector(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (String) -> Unit {
        override suspend fun invoke(trackId: String) {
            // Matches the id against the current subtitle track list; an id missing from the list
            // passes null to selectSubtitleTrack.
            main { fragment.player?.selectSubtitleTrack(model.handlers.subtitleTracks.value.firstOrNull { it.id == trackId }) }
        }
    }

    /** The error dialog, for each error of the player or of the load. */
    internal class ErrorDialogJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = ModelStateCollector(fragment, model)()
    }

    internal class SliderJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * Keeps the slider in step with the view model through SliderValueCollector until the
         * scope is cancelled.
         */
        override suspend fun invoke(scope: CoroutineScope) = SliderValueCollector(fragment, model)()
    }

    internal class NextEpisodeJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * Runs ViewVisibilityCollector with the fragment and model for as long as the scope lives.
         */
        override suspend fun invoke(scope: CoroutineScope) = ViewVisibilityCollector(fragment, model).invoke()
    }

    internal class ControlsJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = fragment.collectControlsVisibility(model)
    }

    /** The play icon, the position and the exit after the last item. */
    internal class PlaybackJobs(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = fragment.launchPlaybackJobs(scope, model)
    }

    /** The item's running time. */
    internal class DurationJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * One builder per job instance, reused for every duration update.
         */
        private val builder = StringBuilder(8)

        override suspend fun invoke(scope: CoroutineScope) = model.handlers.duration.collectLatest {
            // Each duration is wrapped in a TextValue and written on main.
            main { ElapsedTimeTextUpdater(TextValue(it), fragment, builder).invoke() }
        }
    }

    internal class PlayIconJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = fragment.collectPlaying(model)
    }

    /** Each new item shows the controls for a moment. */
    internal class ShowControlsJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * Null items are skipped; each non-null item sets the controls to Visible, whatever their
         * state was.
         */
        override suspend fun invoke(scope: CoroutineScope) = model.currentPlayable.filterNotNull().collectLatest {
            model.controlsVisibility.value = ControlsVisibility.Visible
        }
    }

    /** Controls that are shown hide after 6 s without a key. */
    internal class ControlsTimeoutJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = model.controlsVisibility.collectLatest {
            // Only the Visible state resets the idle state, the same call onKey makes for each
            // key; Gone does nothing here.
            if (it == ControlsVisibility.Visible) model.setIdle(false)
        }
    }

    /** The end of a replayed programme asks what to play next. */
    internal class EndCardJob(val fragment: VodPlayerFragment, val model: VodPlayerViewModel, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = model.endCardVisible.collectLatest { visible ->
            val item = model.currentPlayable.value as? QueueItem ?: return@collectLatest
            // The dialog is built on main from the queue item and its creator.
            if (visible) main { DialogShower(CurrentProgramDialog(fragment, null, model, item, item.creator).build()).show() }
        }
    }
}
