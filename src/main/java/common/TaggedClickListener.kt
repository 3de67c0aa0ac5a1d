package common

import android.view.View
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import vodplayer.PlayerActionClickListener

/** A player button by its action tag (see PlayerActionClickListener). */
class TaggedClickListener(tag: Int, fragment: VodPlayerFragment) :
    View.OnClickListener by PlayerActionClickListener(fragment, tag)
