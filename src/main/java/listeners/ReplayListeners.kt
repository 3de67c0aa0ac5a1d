/*
 * Answers two buttons of the programme-ended dialog: each listener hides the end card, then
 * composes what plays next for the queue item, either from the next programme or from the channel.
 */
package listeners

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.cydarex.apks.scenes.vod_player.ChannelPlayableComposer
import com.cydarex.apks.scenes.vod_player.PlayableComposer
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerViewModel
import fr.selleren.domain.entities.QueueItem
import kotlinx.coroutines.launch
import models.Channel

/** "Yes" of the programme-ended dialog: plays the next programme, when there is one. */
class ProgramStartListener(
    private val fragment: VodPlayerFragment,
    private val model: VodPlayerViewModel,
    private val epg: Channel?,
    private val item: QueueItem,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // With no next programme the click does nothing and the end card stays up.
        val next = epg ?: return
        model.endCardVisible.value = false
        // The compose runs in the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle ends.
        fragment.lifecycleScope.launch { PlayableComposer(model, item, next).compose() }
    }
}

/** "+1 hour" of the programme-ended dialog: plays the hour after the programme. */
class AddHourListener(
    private val fragment: VodPlayerFragment,
    private val model: VodPlayerViewModel,
    private val channel: Channel,
    private val item: QueueItem,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        model.endCardVisible.value = false
        // Unlike the "Yes" button, this one always has a channel to compose from.
        fragment.lifecycleScope.launch { ChannelPlayableComposer(model, item, channel).compose() }
    }
}
