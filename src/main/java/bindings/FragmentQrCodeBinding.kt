package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_qr_code. */
class FragmentQrCodeBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
