package tabs.bridge

import android.view.LayoutInflater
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
        }
}
