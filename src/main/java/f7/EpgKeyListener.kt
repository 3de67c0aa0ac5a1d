package f7

import android.content.DialogInterface
import android.view.KeyEvent
import com.cydarex.apks.scenes.live_tv.fragments.EpgFragment

/** Left and Right show the previous and the next day of the guide. */
class EpgKeyListener(private val fragment: EpgFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        val days = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> -1L
            KeyEvent.KEYCODE_DPAD_RIGHT -> 1L
            else -> return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) fragment.showDay(days)
        return true
    }
}
