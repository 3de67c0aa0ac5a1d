package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of ranked_vod_card. */
class RankedVodCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
