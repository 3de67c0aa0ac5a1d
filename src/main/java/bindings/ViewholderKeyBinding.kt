/*
 * Holds the key's label view and a static inflate that builds the binding from its layout through
 * DataBindingUtil.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of viewholder_key: one key of the search screen's keyboard. */
class ViewholderKeyBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val key: TextView = root.findViewById(R.id.key)

    companion object {
        // With attachToParent true the new root is added to parent at once; with false, parent
        // only supplies the layout params.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderKeyBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_key, parent, attachToParent)
    }
}
