package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_episodes. */
class FragmentEpisodesBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
