/*
 * Binds the credentials form. The server spinner and the two text fields are found by id when the
 * binding is built. inflate relies on DataBindingUtil's mapper producing this class for
 * fragment_credentials.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of fragment_credentials: the server list, the user name and the password. */
class FragmentCredentialsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val dnsSpinner: Spinner = root.findViewById(R.id.dnsSpinner)
    val usernameInput: EditText = root.findViewById(R.id.usernameInput)
    val passwordInput: EditText = root.findViewById(R.id.passwordInput)

    companion object {
        // JvmStatic exposes inflate to Java as a static method of the class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCredentialsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_credentials, parent, attachToParent)
    }
}
