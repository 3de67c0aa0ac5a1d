package presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/** Items that a catch-up list may hold besides its rows (none are listed here yet). */
object EpisodeUserDataProperty
object MovieUserDataAltProperty

/** Their presenters: an empty line. */
open class EpisodeUserDataPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(View(parent.context))
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

class MovieUserDataPresenter : EpisodeUserDataPresenter()
