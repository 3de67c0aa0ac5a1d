package k7

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import com.smartplay.nextv.R
import d7.ChannelWithEpg

/** A header row of the top frame: the playlist's name. */
class TextPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as TextView).text = item as String
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

/** A channel of the top frame: its name and the category that lists it; it takes the focus. */
class GridPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(TextView(parent.context).apply { isFocusable = true; isFocusableInTouchMode = true; setBackgroundResource(R.drawable.focus_background) })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val channel = item as ChannelWithEpg
        (viewHolder.view as TextView).text = "${channel.track.title} · ${channel.group?.name}"
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

/** The top frame's list selection; the selected row is read from the list when a key comes. */
class ItemSelectedListener : OnChildViewHolderSelectedListener()
