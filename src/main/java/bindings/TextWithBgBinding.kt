package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of text_with_bg. */
class TextWithBgBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
