package handlers

import android.view.View
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import vodplayer.PlayerActionClickListener

/** A player button by its action index (see PlayerActionClickListener). */
class IndexedClickListener(index: Int, fragment: VodPlayerFragment) :
    View.OnClickListener by PlayerActionClickListener(fragment, index)
