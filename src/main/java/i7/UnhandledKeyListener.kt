package i7

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import d7.ChannelWithEpg
import d7.ViewState
import navigation.Screens
import navigation.scopedViewModels
import w6.CaptionsBinding

/**
 * The keys that the top frame's list ([which] 1) leaves to its screen: Enter plays the selected channel
 * among the channels of its category and closes the frame, Back closes it.
 */
class UnhandledKeyListener(private val binding: CaptionsBinding, private val which: Int, private val fragment: Fragment) :
    BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        val enter = event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        if (!enter && event.keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action != KeyEvent.ACTION_UP) return true
        val viewModel by fragment.scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
        val list = binding.captionsList
        val channel = (list.findViewHolderForAdapterPosition(list.selectedPosition) as? ItemBridgeAdapter.ViewHolder)?.item as? ChannelWithEpg
        if (enter) viewModel.open(channel?.id ?: return true, channel.group?.id)
        viewModel.sectionType.value = ViewState.None
        return true
    }
}
