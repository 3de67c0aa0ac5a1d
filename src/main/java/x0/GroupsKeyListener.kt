package x0

import android.view.KeyEvent
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.BaseGridView
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
import w7.HomeUiState
import w7.HomeViewModel

/** Keys the groups leave: Left opens the home shell's side menu, which takes the keys. [index] numbers the listener. */
class GroupsKeyListener(private val index: Int, private val fragment: HomeLiveTvFragment) : BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT || event.action != KeyEvent.ACTION_DOWN) return false
        val home by fragment.activityViewModels<HomeViewModel>()
        home.state.value = home.state.value.copy(isSideBarFocused = HomeUiState.Focus(true))
        return true
    }
}
