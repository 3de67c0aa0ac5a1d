/*
 * Finds the group screen's title, content grid, two action cards, a frame and a message view once
 * from the given root. Unlike most bindings here it has no inflate, so callers must already hold
 * an inflated root.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.leanback.widget.VerticalGridView
import com.cydarex.apks.ui.views.ActionCard
import com.smartplay.nextv.R

/** Binding of fragment_group_details: the group's title, its cards, its channels and a message in their place. */
class FragmentGroupDetailsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val titleView: TextView = root.findViewById(R.id.titleView)
    val contentGroup: VerticalGridView = root.findViewById(R.id.contentGroup)
    val firstCard: ActionCard = root.findViewById(R.id.firstCard)
    /**
     * A FrameLayout, not an ActionCard like its neighbours.
     */
    val secondCard: FrameLayout = root.findViewById(R.id.secondCard)
    val actionCard: ActionCard = root.findViewById(R.id.actionCard)
    val messageView: TextView = root.findViewById(R.id.messageView)
}
