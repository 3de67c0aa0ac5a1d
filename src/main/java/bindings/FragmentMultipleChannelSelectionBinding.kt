/*
 * Finds the three lists of profiles, categories and channels and the add button once from an
 * already inflated root. No inflate is offered, so the caller must supply the view.
 */
package bindings

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_multiple_channel_selection: playlists, their categories, a category's channels, the add button. */
class FragmentMultipleChannelSelectionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val profilesView: VerticalGridView = root.findViewById(R.id.profilesView)
    val categoriesView: VerticalGridView = root.findViewById(R.id.categoriesView)
    val channelsView: VerticalGridView = root.findViewById(R.id.channelsView)
    val addButton: Button = root.findViewById(R.id.addButton)
}
