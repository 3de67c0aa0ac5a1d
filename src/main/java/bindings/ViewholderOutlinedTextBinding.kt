/*
 * Keeps the tag's one text view, found when the binding is built, and a static inflate that goes
 * through DataBindingUtil.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of viewholder_outlined_text: an outlined text tag. */
class ViewholderOutlinedTextBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val textView: TextView = root.findViewById(R.id.textView)

    companion object {
        // @JvmStatic lets Java callers call inflate on the class without naming Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderOutlinedTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_outlined_text, parent, attachToParent)
    }
}
