package util

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The navigation of a fragment, as the group screen's delete steps use it. */
object CommonUtils {
    fun navController(fragment: Fragment) = Navigation(fragment.findNavController())

    class Navigation(private val controller: NavController) {
        fun navigateTo(route: String) = controller.navigate(route)

        fun goBack() = controller.popBackStack()
    }
}
