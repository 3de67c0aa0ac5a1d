package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions

// The names under which this package's callers know classes that live elsewhere.
typealias FragmentActions = x6.FragmentActions
typealias NavigationHelper = x6.NavigationHelper
typealias SnackbarAction = x6.SnackbarAction

val DefaultTransition: NavOptions get() = x6.DefaultNavOptions

fun NavController.navigateTo(screen: x6.Screen, options: NavOptions) = x6.navigateTo(this, screen, options)
