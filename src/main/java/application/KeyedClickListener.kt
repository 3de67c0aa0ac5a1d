package application

import android.view.View
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import vodplayer.PlayerActionClickListener

/** A player button by its action key (see PlayerActionClickListener). */
class KeyedClickListener(key: Int, fragment: VodPlayerFragment) :
    View.OnClickListener by PlayerActionClickListener(fragment, key)
