package x6

import androidx.navigation.NavController

/** The fragment destinations of LegacyActivity.navHostFragment. */
sealed class FragmentActions(val route: String) {
    data object Home : FragmentActions("home")
    data object Settings : FragmentActions("settings")
    data object Auth : FragmentActions("auth")
}

/** Whether and how a snackbar may follow the navigation; the companion is the plain case. */
sealed class SnackbarAction {
    data object None : SnackbarAction()
    data object AllowConfigurationDelay : SnackbarAction()
    companion object : SnackbarAction()
}

object NavigationHelper {
    fun navigate(navController: NavController, action: FragmentActions, snack: SnackbarAction) {
        navController.navigate(action.route)
    }
}
