/*
 * Wraps an inflated item_group layout, with a FrameLayout root, and finds its card and name views
 * once at construction.
 */
package w6

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** View binding of item_group: the name of a group in a tab's group list. */
class ItemGroupBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * A missing id throws here, because the null lookup is assigned to a non-null field.
     */
    val contentLayout: CardView = rootView.findViewById(R.id.contentLayout)
    val name: TextView = rootView.findViewById(R.id.name)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException if item_group's root is not a FrameLayout, and
         * inflate is the only way to build the binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemGroupBinding(inflater.inflate(R.layout.item_group, parent, attachToParent) as FrameLayout)
    }
}
