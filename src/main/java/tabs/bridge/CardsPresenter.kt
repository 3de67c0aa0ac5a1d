package tabs.bridge

import android.view.LayoutInflater
import android.view.View
import androidx.navigation.findNavController
import com.cydarex.apks.scenes.vod_details.openDetails
import fr.selleren.domain.entities.VodItem
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindings.ViewholderVodBinding
import coil.load
import com.cydarex.apks.scenes.tabs.getActionLabel
import com.cydarex.apks.scenes.tabs.imageOf
import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder

/** The card of any item of a row: its picture and its label. */
class CardsPresenter : BaseCardPresenter() {
    override fun inflateView(inflater: LayoutInflater, view: RecyclerView): ViewBinding =
        ViewholderVodBinding.inflate(inflater, view, false)

    override fun newWrapper(view: ViewBinding): BindingPresenterViewHolder<Any?, ViewholderVodBinding> =
        BindingPresenterViewHolder.Callback(view as ViewholderVodBinding) { binding, item: Any? ->
            binding.title.text = getActionLabel(item)
            binding.image.load(imageOf(item))
            // A movie's or a series' card opens its details page.
            binding.root.setOnClickListener(if (item !is VodItem) null else View.OnClickListener {
                it.findNavController().navigate(openDetails(item).route)
            })
            // A long press opens its quick actions.
            binding.root.setOnLongClickListener(if (item !is VodItem) null else ItemLongClickListener(item))
        }
}
