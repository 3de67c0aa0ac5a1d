/*
 * Looks up the query text, keyboard grid, results grid and progress bar once, when the binding is
 * built. The companion's inflate produces fragment_search together with this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_search: the query over the on-screen keyboard, beside the results. */
class FragmentSearchBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val query: TextView = root.findViewById(R.id.query)
    /**
     * The keyboard is a VerticalGridView, so its keys are items supplied by an adapter, not child
     * views named in this binding.
     */
    val keyboard: VerticalGridView = root.findViewById(R.id.keyboard)
    val results: VerticalGridView = root.findViewById(R.id.results)
    val loading: ProgressBar = root.findViewById(R.id.loading)

    companion object {
        // Static for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_search, parent, attachToParent)
    }
}
