package util

import android.view.View
import androidx.navigation.findNavController

/** The navigation controller that hosts [view]. */
fun findController(view: View) = view.findNavController()
