package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_category_card. */
class ViewholderCategoryCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
