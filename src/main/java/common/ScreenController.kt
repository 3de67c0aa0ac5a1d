package common

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Leaves a screen the way Back does. */
class ScreenController(private val fragment: Fragment) {
    fun refresh() {
        fragment.findNavController().popBackStack()
    }
}

fun Fragment.controller() = ScreenController(this)
