package binder

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import bindings.ViewHomeHeaderBinding
import coil.load
import com.cydarex.apks.scenes.tabs.TabItem
import com.cydarex.apks.scenes.tabs.TabPresenters
import com.cydarex.apks.utils.itemDiffCallback

/** Shows the focused item in the hero of the home tab: title, tags, subtitle, description, image. */
class CardBinder {
    private val tags = ArrayObjectAdapter(TabPresenters.createPresenterSelector())

    fun bind(state: TabItem?, header: ViewHomeHeaderBinding?) {
        header ?: return
        if (header.tags.adapter == null) {
            // The tags only show: the focus stays in the rows.
            header.tags.isFocusable = false
            header.tags.adapter = ItemBridgeAdapter(tags)
        }
        val details = state as? TabItem.Details
        header.title.text = details?.title
        header.subtitle.text = details?.subtitle
        header.description.text = details?.description
        tags.setItems(details?.tags.orEmpty(), itemDiffCallback)
        header.image.load(details?.image)
    }
}
