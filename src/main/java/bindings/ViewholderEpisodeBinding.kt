package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_episode. */
class ViewholderEpisodeBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
