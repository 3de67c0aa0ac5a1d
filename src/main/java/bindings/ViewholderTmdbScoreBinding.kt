package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_tmdb_score. */
class ViewholderTmdbScoreBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
