package presenters

import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Presenter
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.cydarex.apks.scenes.live_tv.fragments.InputDialogFragment
import com.cydarex.apks.utils.listRow
import x6.FragmentActions
import yg.ChannelGroupEntry

/**
 * The entries of the groups dialog: a channel group, which a click hands on, or (any other item:
 * its label) the entry that makes a new group. Its name is asked with InputDialogFragment and left
 * in the dialog's saved state, under the key the dialog observes and the one it takes it out by; an
 * empty name hands on null (the choose-group-name message).
 */
class GroupsPresenter(private val onClick: (ChannelGroupEntry?) -> Unit) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(listRow(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as TextView
        val group = item as? ChannelGroupEntry
        view.text = group?.name ?: item.toString()
        view.setOnClickListener { if (group != null) onClick(group) else askName(view) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = viewHolder.view.setOnClickListener(null)

    private fun askName(view: TextView) {
        val entry = view.findNavController().getBackStackEntry(FragmentActions.ChannelId.ROUTE)
        var context = view.context
        while (context !is FragmentActivity) context = (context as ContextWrapper).baseContext
        InputDialogFragment.DialogLauncher.show(view.text.toString(), "", { name ->
            if (name.isBlank()) {
                onClick(null)
            } else {
                // The dialog takes the name out under its own key once the observed one changes.
                entry.savedStateHandle[FragmentActions.ChannelId.NEW_GROUP_NAME] = name
                entry.savedStateHandle[FragmentActions.ChannelId.GROUP_NAME] = name
            }
        }, context.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager)
    }
}
