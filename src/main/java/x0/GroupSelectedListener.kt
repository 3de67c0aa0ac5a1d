package x0

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildSelectedListener
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment

/** Reports the group under the groups' cursor as the fragment's selected item. [index] numbers the listener. */
class GroupSelectedListener(private val index: Int, private val fragment: HomeLiveTvFragment) : OnChildSelectedListener {
    override fun onChildSelected(parent: ViewGroup, view: View?, position: Int, id: Long) {
        val groups = fragment.groupsAdapter
        if (position in 0 until groups.size()) fragment.selectedItemFlow.value = groups.get(position)
    }
}
