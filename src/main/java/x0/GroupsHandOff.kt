package x0

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment

/** Left on the first column of [list] hands the focus to the groups; false leaves the key alone. */
internal fun HomeLiveTvFragment.focusGroupsFrom(list: ViewGroup?, event: KeyEvent): Boolean {
    if (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT || event.action != KeyEvent.ACTION_DOWN) return false
    val focused = list?.findFocus() ?: return false
    if (FocusFinder.getInstance().findNextFocus(list, focused, View.FOCUS_LEFT) != null) return false
    return binding?.groupsView?.requestFocus() == true
}
