/*
 * Binds the sign-in screen: five buttons, their container and a progress bar, each looked up by id
 * once when the binding is built. inflate returns whatever binding DataBindingUtil creates for
 * fragment_auth, and that binding must be this class for the return type to hold.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of fragment_auth: the sign-in choices over a progress indicator. */
class FragmentAuthBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val clMain: LinearLayout = root.findViewById(R.id.clMain)
    val bBackLogin: Button = root.findViewById(R.id.bBackLogin)
    val bGooglePlay: Button = root.findViewById(R.id.bGooglePlay)
    val bNextroomLogin: Button = root.findViewById(R.id.bNextroomLogin)
    val b3uSimple: Button = root.findViewById(R.id.b3uSimple)
    val bUserPass: Button = root.findViewById(R.id.bUserPass)
    val pbLoading: ProgressBar = root.findViewById(R.id.pbLoading)

    companion object {
        // JvmStatic exposes inflate to Java as a static method of the class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAuthBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_auth, parent, attachToParent)
    }
}
