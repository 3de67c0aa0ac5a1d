package toast

import androidx.fragment.app.Fragment
import com.cydarex.apks.utils.showToast

/** A short toast of [text], from a fragment. */
fun Fragment.showToast(text: () -> String) = requireContext().showToast(text)
