package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_recommendation. */
class ViewholderRecommendationBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
