/*
 * Binds the actor screen to its single grid, found by id at construction. inflate delegates to
 * DataBindingUtil, so the mapper's binding for fragment_actor must be this class.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_actor: the list of the actor's titles. */
class FragmentActorBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val list: VerticalGridView = root.findViewById(R.id.list)

    companion object {
        // JvmStatic exposes inflate to Java as a static method of the class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentActorBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_actor, parent, attachToParent)
    }
}
