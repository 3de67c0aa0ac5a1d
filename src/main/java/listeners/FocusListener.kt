package listeners

import android.view.View
import androidx.viewbinding.ViewBinding

/** Hands a view's focus changes to [callback]. */
class FocusListener(private val binding: ViewBinding, private val index: Int, private val callback: (Boolean) -> Unit) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) = callback(hasFocus)
}
