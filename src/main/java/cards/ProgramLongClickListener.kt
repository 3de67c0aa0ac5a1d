package cards

import android.view.View
import models.Channel
import strings.StringDecryptor
import util.findController
import x6.FragmentActions
import x6.Screen

/**
 * A long press on a programme of the catch-up screen opens its other sources (the quick actions) for
 * the screen's channel. The programme goes into the screen's saved state under the key its click
 * writes; the quick actions read their previous entry under other hidden keys.
 */
class ProgramLongClickListener(private val program: Channel) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val controller = findController(v)
        // The catch-up screen's entry, with its channel argument.
        val entry = controller.currentBackStackEntry!!
        entry.savedStateHandle[StringDecryptor.decrypt("ScKit-ad84fcf3e65eab5163286a61b775df41", "ScKit-13b8b465ebdbffa0")] = program
        controller.navigate(FragmentActions.EpgQuickActions(entry.arguments!!.getLong(Screen.Catchup.CHANNEL_ID)).route)
        // Returning true consumes the long press, so no click follows.
        return true
    }
}
