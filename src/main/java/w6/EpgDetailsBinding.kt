/*
 * Wraps an inflated epg_details view and looks up its four child views once, at construction, so
 * callers reach them as fields.
 */
package w6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** Binding of epg_details: a programme's title and description, the watch and replay buttons. */
class EpgDetailsBinding(private val root: View) : ViewBinding {
    /**
     * Each id must be in the layout: a missing view gives null, and assigning it to these non-null
     * fields throws at construction.
     */
    val titleText: TextView = root.findViewById(R.id.titleText)
    val descriptionText: TextView = root.findViewById(R.id.descriptionText)
    val favoriteButton: View = root.findViewById(R.id.favoriteButton)
    val infoButton: View = root.findViewById(R.id.infoButton)

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EpgDetailsBinding(inflater.inflate(R.layout.epg_details, parent, attachToParent))
    }
}
