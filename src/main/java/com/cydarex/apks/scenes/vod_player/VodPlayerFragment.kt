package com.cydarex.apks.scenes.vod_player

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import common.controller
import databinding.FragmentVodPlayerBinding
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VodPlayerFragment : BindingFragment<FragmentVodPlayerBinding>() {

    /**
     * Each flow gets its own coroutine, so a slow collector never holds up the other two.
     */
    fun launchRestartableJobs(scope: CoroutineScope, model: VodPlayerViewModel) {
        scope.launch {
            // collectLatest cancels a render still waiting for main when a newer playing value
            // arrives.
            model.handlers.isPlaying.collectLatest { VodPlayerPlayingCollector(this@VodPlayerFragment).invokeSuspend(it) }
        }
        scope.launch { VodPlayerPositionCollector(this@VodPlayerFragment, model).invokeSuspend() }
        scope.launch { VodPlayerStateCollector(this@VodPlayerFragment, model).invokeSuspend() }
    }

    internal class VodPlayerPlayingCollector(val fragment: VodPlayerFragment) {
        suspend fun invokeSuspend(value: Boolean) {
            main { VodPlayerPlayingRender(fragment, value).invokeSuspend() }
        }
    }

    internal class VodPlayerPlayingRender(val fragment: VodPlayerFragment, val value: Boolean) {
        suspend fun invokeSuspend() {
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
         * One builder is reused for every position tick; 8 chars fit "H:MM:SS" up to 9 hours.
         */
        val builder = StringBuilder(8)

        suspend fun invokeSuspend() {
            // Stale ticks are dropped, so only the newest position reaches the views.
            model.handlers.position.collectLatest {
                VodPlayerPositionUpdate(fragment, builder).invokeSuspend(it)
            }
        }

        internal class VodPlayerPositionUpdate(val fragment: VodPlayerFragment, val builder: StringBuilder) {
            suspend fun invokeSuspend(value: Duration) {
                main { VodPlayerPositionRender(value, fragment, builder).invokeSuspend() }
            }
        }

        internal class VodPlayerPositionRender(
            val position: Duration,
            val fragment: VodPlayerFragment,
            val builder: StringBuilder
        ) {
            suspend fun invokeSuspend() {
                fragment.binding?.slider?.let { slider ->
                    if (slider.position != position) {
                        slider.position = position
                        slider.update()
                    }
                }
                // Example: 65 s gives "01:05", 3725 s gives "1:02:05"; fractions of a second are
                // truncated.
                fragment.binding?.timeText?.text = DateUtils.formatElapsedTime(builder, position.inWholeSeconds)
            }
        }
    }

    internal class VodPlayerStateCollector(val fragment: VodPlayerFragment, val model: VodPlayerViewModel) {
        suspend fun invokeSuspend() {
            // A new event during the 2 s delay cancels the pending refresh, so bursts of retries
            // cause one refresh.
            model.retryEvents.collectLatest {
                VodPlayerDelayedUpdate(fragment).invokeSuspend(it)
            }
        }

        internal class VodPlayerDelayedUpdate(val fragment: VodPlayerFragment) {
            /**
             * Only the arrival of an event matters; the UUID is never read.
             */
            suspend fun invokeSuspend(value: UUID) {
                delay(2.seconds)
                main { VodPlayerDelayedRefresh(fragment).invokeSuspend() }
            }
        }

        internal class VodPlayerDelayedRefresh(val fragment: VodPlayerFragment) {
            suspend fun invokeSuspend() {
                fragment.controller().refresh()
            }
        }
    }

    internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVodPlayerBinding {
        override fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean): FragmentVodPlayerBinding {
            return FragmentVodPlayerBinding.inflate(
                inflater,
                group,
                booleanValue
            )
        }
    }
}
