/*
 * Shows a list that mixes section headers with source entries: a header is identified by its
 * title, and the selector hands every row to one text presenter that tells the two kinds apart
 * when it binds.
 */
package items

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.smartplay.nextv.R
import entries.SourceEntry
import fr.selleren.domain.entities.VodItem

/** A header over a list's section. */
data class SectionHeader(val title: String) : model.Identifiable {
    /**
     * Two headers with the same title share one id.
     */
    override val id: Any get() = title
}

/** The rows of the quick actions' list: section headers, and the entries, which take the focus. */
class RowPresenterSelector(private val style: Int) : PresenterSelector() {
    private val presenter = object : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply { setPadding(24, 8, 24, 8); setBackgroundResource(R.drawable.focus_background) })

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            val view = viewHolder.view as TextView
            // Only entries take focus, so D-pad moves pass over the headers.
            view.isFocusable = item is SourceEntry<*>
            // An entry reads as "name · category", with the category left out when null; any other
            // item gets no text.
            view.text = when (item) {
                is SectionHeader -> item.title
                is SourceEntry<*> -> listOfNotNull((item.item as VodItem).name, item.category?.name).joinToString(" · ")
                else -> null
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    }

    override fun getPresenter(item: Any?): Presenter = presenter
}
