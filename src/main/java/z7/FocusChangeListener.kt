package z7

import android.view.View
import android.view.ViewTreeObserver
import androidx.leanback.widget.BaseGridView
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment

/**
 * Tells the fragment whether its groups hold the focus, which shows the groups beside the content,
 * and reports a card that takes the focus as selected, also where its list's selection stays put.
 * [index] numbers the listener among the fragment's own.
 */
class FocusChangeListener(
    private val fragment: HomeLiveTvFragment,
    private val index: Int,
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val binding = fragment.binding ?: return
        fragment.visibleFlow.value = binding.groupsView.hasFocus()
        val list = newFocus?.parent as? BaseGridView ?: return
        if (list == binding.groupsView) return
        fragment.itemSelectionListener.onChildViewHolderSelected(
            list, list.getChildViewHolder(newFocus), list.getChildAdapterPosition(newFocus), 0
        )
    }
}
