package w6

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** View binding of fragment_credentials: the server list, the user name and the password. */
class CredentialsBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val dnsSpinner: Spinner = rootView.findViewById(R.id.dnsSpinner)
    val usernameInput: EditText = rootView.findViewById(R.id.usernameInput)
    val passwordInput: EditText = rootView.findViewById(R.id.passwordInput)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CredentialsBinding(inflater.inflate(R.layout.fragment_credentials, parent, attachToParent) as LinearLayout)
    }
}
