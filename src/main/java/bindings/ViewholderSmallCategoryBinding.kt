/*
 * Holds the category's container and label, both found in the constructor, and a static inflate
 * that builds the binding from its layout.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of viewholder_small_category: a label in a focusable container. */
class ViewholderSmallCategoryBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * A FrameLayout lookup; any other view class under this id makes construction fail.
     */
    val container: FrameLayout = root.findViewById(R.id.container)
    val label: TextView = root.findViewById(R.id.label)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderSmallCategoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_small_category, parent, attachToParent)
    }
}
