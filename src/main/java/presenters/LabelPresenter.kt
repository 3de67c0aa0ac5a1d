/*
 * Two leanback presenters. LabelPresenter draws any item as a focusable, padded TextView whose
 * text comes from the label function. LabelRowPresenter builds a title over a horizontal grid, and
 * on each bind fills that grid with a fresh LabelPresenter that shares the same label and click
 * functions. The row's title and items come from the content function.
 */
package presenters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.smartplay.nextv.R

/** A focusable label per item; Enter on it calls [onClick] with the label's view, a long press [onLongClick]. */
class LabelPresenter(
    private val label: (Any?) -> String?,
    private val onLongClick: ((View, Any) -> Unit)? = null,
    private val onClick: (View, Any) -> Unit,
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply {
        isFocusable = true
        setPadding(24, 8, 24, 8)
        setBackgroundResource(R.drawable.focus_background)
    })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as TextView).text = label(item)
        // The item is captured when the view is bound; a null item throws only when it is clicked.
        viewHolder.view.setOnClickListener { onClick(it, item!!) }
        // Returning true consumes the long press so it is not handled a second time as a click.
        if (onLongClick != null) viewHolder.view.setOnLongClickListener { onLongClick(it, item!!); true }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = viewHolder.view.setOnClickListener(null)
}

/** A row of labels under its title; [content] gives a row's title and items. */
class LabelRowPresenter(
    private val content: (Any) -> Pair<String?, List<Any>>,
    private val label: (Any?) -> String?,
    private val onClick: (View, Any) -> Unit,
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val row = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
        row.addView(TextView(parent.context))
        // WRAP_CONTENT lets the row's height follow the height of its labels.
        row.addView(HorizontalGridView(parent.context).apply { setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT) })
        return ViewHolder(row)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val row = viewHolder.view as LinearLayout
        // The item is passed to content as non-null, so binding a null item throws here.
        val (title, items) = content(item!!)
        (row.getChildAt(0) as TextView).text = title
        // Each bind builds a new adapter and presenter, and no long-press handler is passed, so
        // the labels in these rows have none.
        val adapter = ArrayObjectAdapter(LabelPresenter(label, onClick = onClick))
        // With a null diff callback the grid's items are replaced as a whole.
        adapter.setItems(items, null)
        (row.getChildAt(1) as HorizontalGridView).adapter = ItemBridgeAdapter(adapter)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
