/*
 * Opens the item options destination on a long press, passing the item's id and its content type.
 */
package tabs.bridge

import android.view.View
import com.cydarex.apks.utils.getContentType
import fr.selleren.domain.entities.VodItem
import navigation.DefaultNavOptions
import navigation.ItemDirections
import navigation.navigateSafely
import util.findController

class ItemLongClickListener(private val item: VodItem?) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val controller = findController(v)
        // A null item throws here, so this listener must be built with an item.
        val item = item!!
        navigateSafely(
            controller,
            ItemDirections.ActionItemOptions(item.id, getContentType(item)),
            DefaultNavOptions,
        )
        return true
    }
}
