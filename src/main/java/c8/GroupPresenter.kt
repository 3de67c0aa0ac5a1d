package c8

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.smartplay.nextv.R
import w6.ItemGroupBinding
import yg.ChannelGroupEntry
import yg.ChannelGroupKey
import yg.ChannelSet

/** The group list of a tab: the Home section, then the playlist's groups by name. */
class GroupPresenter : Presenter() {
    class Holder(val binding: ItemGroupBinding) : ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val binding = (viewHolder as Holder).binding
        val context = binding.root.context
        binding.name.text = when (item) {
            is SeriesItem.Section -> context.getString(R.string.home)
            is SeriesItem.Entity -> (item.data as? ChannelSet)?.displayName(context)
            else -> null
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder as Holder).binding.name.text = null
    }
}

/** The name of a channel set; the groups that the app fills have a fixed name. */
fun ChannelSet.displayName(context: Context): String = when ((this as? ChannelGroupEntry)?.key) {
    ChannelGroupKey.Kind.Favorites -> context.getString(R.string.favorites)
    ChannelGroupKey.Kind.RecentlyAdded -> context.getString(R.string.recently_added)
    ChannelGroupKey.Kind.RecentlyWatched -> context.getString(R.string.recently_watched)
    else -> name
}
