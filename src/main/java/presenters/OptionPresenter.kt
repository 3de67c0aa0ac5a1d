package presenters

import android.widget.TextView
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.navigation.findNavController
import com.cydarex.apks.utils.listRow

/** One choice of a picker: a click puts [value] under [resultKey] in the screen's saved state. */
data class Option(val label: String, val resultKey: String, val value: String, val isSelected: Boolean)

/** Presents an option of the player's options row, ticked when it is the current one. */
class OptionPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(listRow(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as TextView
        val option = item as Option
        view.text = (if (option.isSelected) "✓ " else "   ") + option.label
        view.setOnClickListener {
            it.findNavController().currentBackStackEntry?.savedStateHandle?.set(option.resultKey, option.value)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
