package presenters

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.utils.listRow
import yg.Category

/** Presents a category of the filter screen with its tick; a click hands the category on. */
class CategoryDelegate(private val onClick: (Category) -> Unit) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(listRow(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as TextView
        val category = item as Category
        view.text = (if (category.isSelected) "✓ " else "   ") + category.name
        view.setOnClickListener { onClick(category) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}

/** Keeps the rows of a list apart. */
class SpacingDecoration(private val spacing: Int = 8) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, spacing, 0, spacing)
    }
}
