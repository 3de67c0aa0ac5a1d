/*
 * Keeps the card's picture and label views, both looked up when the binding is built, and a static
 * inflate that builds the binding from its layout.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of viewholder_vod: the card of an item, its picture over its label. */
class ViewholderVodBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * An ImageView lookup; a missing id or another view class makes construction fail.
     */
    val image: ImageView = root.findViewById(R.id.image)
    val title: TextView = root.findViewById(R.id.title)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderVodBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_vod, parent, attachToParent)
    }
}
