/*
 * Wraps the inflated groups layout, whose root must be a FrameLayout, and finds its grid once at
 * construction.
 */
package w6

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.VerticalGridView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** View binding of groups: a vertical list in a side panel. */
class GroupsBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    val gridView: VerticalGridView = rootView.findViewById(R.id.gridView)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException if the layout's root is not a FrameLayout; the
         * private constructor leaves inflate as the only way in.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            GroupsBinding(inflater.inflate(R.layout.groups, parent, attachToParent) as FrameLayout)
    }
}
