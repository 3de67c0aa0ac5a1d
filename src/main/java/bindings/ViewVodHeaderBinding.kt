package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of view_vod_header. */
class ViewVodHeaderBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
