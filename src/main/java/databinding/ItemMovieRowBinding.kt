/*
 * Binds item_movie_row. inflate, the only path to the private constructor, casts the layout root
 * to LinearLayout, and the title and items fields are then found under that root right away.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** View binding of item_movie_row: a titled row of cards. */
class ItemMovieRowBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.title)
    val items: HorizontalGridView = rootView.findViewById(R.id.items)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemMovieRowBinding(inflater.inflate(R.layout.item_movie_row, parent, attachToParent) as LinearLayout)
    }
}
