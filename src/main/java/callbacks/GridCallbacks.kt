package callbacks

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.OnChildLaidOutListener
import androidx.leanback.widget.OnChildSelectedListener
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.HorizontalNavFragment
import com.cydarex.apks.scenes.live_tv.top_frame.channels_grid.ChannelsGridFragment
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import bindings.FragmentChannelsGridBinding
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import models.Channel
import navigation.Screens
import navigation.scopedViewModels
import yg.ChannelSet

// The channels grid's listeners; the first argument is the listener's place among the grid's.

/** The grid's programme on now is shown activated. */
class ChildLaidOutCallback(private val index: Int, private val fragment: ChannelsGridFragment) : OnChildLaidOutListener {
    override fun onChildLaidOut(parent: ViewGroup, view: View, position: Int, id: Long) {
        val programme = fragment.programAdapter.get(position) as? Channel ?: return
        val now = Instant.now()
        view.isActivated = !now.isBefore(programme.start) && now.isBefore(programme.end)
    }
}

/** A category selected in the grid's focused category list fills the channel list with its channels (after 350 ms). */
class ChildSelectedCallback(private val index: Int, private val fragment: ChannelsGridFragment) : OnChildSelectedListener {
    private var job: Job? = null

    override fun onChildSelected(parent: ViewGroup, view: View?, position: Int, id: Long) {
        if (!parent.hasFocus()) return
        val group = (fragment.categoryAdapter.get(position) as? SeriesItem.Entity)?.data as? ChannelSet ?: return
        val viewModel by fragment.scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
        job?.cancel()
        job = fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { HorizontalNavFragment.FocusJob(lazy { viewModel }).run(group) }
    }
}

/** The channel selected in the grid: its index, and its programmes in the programme list. */
class ChildSelectedHandler(private val index: Int, private val fragment: ChannelsGridFragment) : OnChildSelectedListener {
    override fun onChildSelected(parent: ViewGroup, view: View?, position: Int, id: Long) {
        if (position !in 0 until fragment.channelAdapter.size()) return
        fragment.selectedIndex.value = position
        val viewModel by fragment.scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
        viewModel.focusedItem.value = fragment.channelAdapter.get(position)
    }
}

/** Left from the channels goes to the selected category, Right to the programmes. */
class UnhandledKeyCallback(private val index: Int, private val binding: FragmentChannelsGridBinding) : BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        val target = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> binding.rvCategories
            KeyEvent.KEYCODE_DPAD_RIGHT -> binding.rvPrograms
            else -> return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) target.requestFocus()
        return true
    }
}
