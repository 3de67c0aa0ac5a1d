package y7

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.cydarex.apks.utils.getDisplayTitle
import com.cydarex.apks.utils.listRow
import com.smartplay.nextv.R
import yg.CategoryEntity

/**
 * Presents the entries of the playlist picker: a playlist, marked when it is the current one, or
 * (for any other item) the entry that adds a playlist. A click hands the playlist, or null, on.
 */
class PlaylistPresenter(private val onClick: (CategoryEntity?) -> Unit) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(listRow(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as TextView
        val playlist = item as? CategoryEntity
        view.text = when {
            playlist == null -> view.context.getString(R.string.add_a_playlist)
            playlist.isSelected -> "✓ " + getDisplayTitle(playlist)
            else -> getDisplayTitle(playlist)
        }
        view.setOnClickListener { onClick(playlist) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
