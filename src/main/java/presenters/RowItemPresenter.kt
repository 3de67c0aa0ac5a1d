/*
 * Renders a quick actions dialog's items in padded TextViews: a QuickActionsTitle shows its title,
 * and a QuickAction shows its label and start icon and runs its suspending action when clicked.
 * columns is stored but never read here.
 */
package presenters

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.smartplay.nextv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quickactions.QuickAction
import quickactions.QuickActionsTitle

/** The rows of a quick actions dialog: its title, then its actions, which Enter runs. */
class RowItemPresenter(private val columns: Int) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply { setPadding(24, 8, 24, 8); setBackgroundResource(R.drawable.focus_background) })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as TextView
        // Only actions can take focus, so D-pad navigation skips the title.
        view.isFocusable = item is QuickAction
        when (item) {
            is QuickActionsTitle -> view.text = item.title
            is QuickAction -> {
                view.text = item.label
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                // Each click launches the action in a new IO-dispatcher scope that is not tied to
                // the view's lifetime.
                view.setOnClickListener { CoroutineScope(Dispatchers.IO).launch { item.action() } }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = viewHolder.view.setOnClickListener(null)
}
