/*
 * Finds the filter layout's content and loading views, the category grid and the three buttons
 * once, when the binding is built. The companion's inflate returns the binding for a freshly
 * inflated fragment_filter.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_filter: the categories of one kind with their ticks, and the buttons. */
class FragmentFilterBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val content: View = root.findViewById(R.id.content)
    /**
     * Typed as a plain View, as content is, so any widget class may carry this id.
     */
    val loading: View = root.findViewById(R.id.loading)
    val categoryList: VerticalGridView = root.findViewById(R.id.categoryList)
    val selectAllButton: Button = root.findViewById(R.id.selectAllButton)
    val unselectAllButton: Button = root.findViewById(R.id.unselectAllButton)
    val doneButton: Button = root.findViewById(R.id.doneButton)

    companion object {
        // Static for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFilterBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_filter, parent, attachToParent)
    }
}
