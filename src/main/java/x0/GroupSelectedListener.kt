package x0

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildSelectedListener
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment

/**
 * Reports the group under the groups' cursor as the fragment's selected item once the cursor moves. [index] numbers
 * the listener. Another list under a cursor that stays put (another playlist's groups) reports nothing: the model has
 * gone back to Home, and the cursor follows it there.
 */
class GroupSelectedListener(private val index: Int, private val fragment: HomeLiveTvFragment) : OnChildSelectedListener {
    private var position = -1

    override fun onChildSelected(parent: ViewGroup, view: View?, position: Int, id: Long) {
        val groups = fragment.groupsAdapter
        if (position in 0 until groups.size() && position != this.position) {
            this.position = position
            fragment.selectedItemFlow.value = groups.get(position)
        }
    }
}
