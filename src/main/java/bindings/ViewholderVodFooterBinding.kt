package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_vod_footer. */
class ViewholderVodFooterBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
