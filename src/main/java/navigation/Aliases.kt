package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import x6.FragmentActions

// The names under which this package's callers know what lives elsewhere.
val DefaultNavOptions: NavOptions get() = x6.DefaultNavOptions

fun NavController.navigateTo(action: FragmentActions, options: NavOptions) = navigate(action.route, options)

fun navigateSafely(controller: NavController, action: FragmentActions, options: NavOptions) = controller.navigateTo(action, options)

/** The directions that a card's long press takes. */
object ItemDirections {
    fun ActionItemOptions(id: Long, type: yg.Category.CategoryKey) = FragmentActions.ItemOptions(id, type)
}

// The names under which this package's callers know classes that live elsewhere.
typealias FragmentActions = x6.FragmentActions
typealias NavigationHelper = x6.NavigationHelper
typealias SnackbarAction = x6.SnackbarAction

val DefaultTransition: NavOptions get() = x6.DefaultNavOptions

fun NavController.navigateTo(screen: x6.Screen, options: NavOptions) = x6.navigateTo(this, screen, options)
