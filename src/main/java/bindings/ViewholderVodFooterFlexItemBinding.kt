package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_vod_footer_flex_item. */
class ViewholderVodFooterFlexItemBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
