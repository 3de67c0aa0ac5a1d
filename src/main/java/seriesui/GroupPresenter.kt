package seriesui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import com.cydarex.apks.scenes.tabs.fragments.series.GroupViewHolder
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.BindingPresenterViewHolder
import w6.ItemGroupBinding

/** A presenter whose holders follow their items while they are on screen (resumed) and stop when off it. */
abstract class OnScreenPresenter : Presenter() {
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        (holder as BindingPresenterViewHolder<*, *>).lifecycle.currentState = Lifecycle.State.RESUMED
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        (holder as BindingPresenterViewHolder<*, *>).lifecycle.currentState = Lifecycle.State.CREATED
    }
}

/** Shows the groups of a browse screen. */
class GroupPresenter : OnScreenPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        GroupViewHolder(ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as GroupViewHolder).bind(item as SeriesItem)
    }
}
