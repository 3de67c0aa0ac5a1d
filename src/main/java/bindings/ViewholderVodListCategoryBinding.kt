package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_vod_list_category. */
class ViewholderVodListCategoryBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
