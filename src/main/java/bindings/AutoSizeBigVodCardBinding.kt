package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of auto_size_big_vod_card. */
class AutoSizeBigVodCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
