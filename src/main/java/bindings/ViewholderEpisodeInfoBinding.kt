package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_episode_info. */
class ViewholderEpisodeInfoBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
