package channelgrid

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import d7.ChannelWithEpg
import kotlinx.coroutines.flow.MutableStateFlow
import yg.ChannelSet

/** A category of the channels grid, named as in the groups list; the focused channel's is activated. */
class CategoryPresenter(private val focused: MutableStateFlow<Any?>) : Presenter() {
    private val groups = c8.GroupPresenter()

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = groups.onCreateViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        groups.onBindViewHolder(viewHolder, item)
        val group = (focused.value as? ChannelWithEpg)?.group
        viewHolder.view.isActivated = ((item as? SeriesItem.Entity)?.data as? ChannelSet)?.let { it.id == group?.id && it.key == group.key } == true
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = groups.onUnbindViewHolder(viewHolder)
}

/** The channel cards' decoration: their spacing is the grid's item spacing, so it adds nothing. */
class ChannelItemDecoration : RecyclerView.ItemDecoration()
