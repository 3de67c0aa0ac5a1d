package player

import androidx.lifecycle.ViewModel
import playback.PlayerListener

/** A view model that drives a player: the player reports to its [handlers]. */
abstract class PlayerViewModel : ViewModel() {
    abstract val handlers: PlayerListener
}
