package cards

import android.view.View
import models.Channel
import strings.StringDecryptor
import util.findController
import x6.FragmentActions
import x6.Screen

/**
 * A long press on a programme of the catch-up screen opens its other sources (the quick actions) for
 * the screen's channel. The programme goes into the screen's saved state under the keys that the
 * quick actions read their previous entry by (its title, and the click on a source).
 */
class ProgramLongClickListener(private val program: Channel) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val controller = findController(v)
        // The catch-up screen's entry, with its channel argument.
        val entry = controller.currentBackStackEntry!!
        entry.savedStateHandle[StringDecryptor.decode("ScKit-8cd143fcb2f215a5c70c3d4c79d2247a", "ScKit-0fc6070fabcc83e3")] = program
        entry.savedStateHandle[StringDecryptor.decode("ScKit-64e43a03fee18e0a7cc2cccb34f3f2e3", "ScKit-eb200553e05bbc05")] = program
        controller.navigate(FragmentActions.EpgQuickActions(entry.arguments!!.getLong(Screen.Catchup.CHANNEL_ID)).route)
        // Returning true consumes the long press, so no click follows.
        return true
    }
}
