package widgets

import android.view.View
import android.view.ViewTreeObserver
import com.cydarex.apks.scenes.catchup.ReplayableChannelsFragment
import tabs.CatchupTab

/**
 * Follows the focus on the catch-up tab: the sets' list shows while it has the focus, and the
 * selected tab is the part holding it.
 */
class FocusListener(private val fragment: ReplayableChannelsFragment) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val binding = fragment.binding ?: return
        val inProfiles = newFocus != null && binding.profilesGrid.isAncestorOf(newFocus)
        fragment.lateralMenuVisible.value = inProfiles
        fragment.viewModel.selectedTab.value = when {
            inProfiles -> CatchupTab.Categories
            newFocus != null && binding.cardsGrid.isAncestorOf(newFocus) -> CatchupTab.Cards
            else -> CatchupTab.Profiles
        }
    }

    private fun View.isAncestorOf(view: View): Boolean {
        var parent: View? = view
        while (parent != null) {
            if (parent === this) return true
            parent = parent.parent as? View
        }
        return false
    }
}
