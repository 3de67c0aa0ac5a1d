package x6

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** The fragment destinations of LegacyActivity.navHostFragment. */
sealed class FragmentActions(val route: String) {
    data object Home : FragmentActions("home")
    data object Settings : FragmentActions("settings")
    data object Auth : FragmentActions("auth")
    data object Playlists : FragmentActions("playlists")
}

/** Screens reached from dialogs, by route. */
sealed class Screen(val route: String) {
    data object NewPlaylist : Screen("new_playlist")
}

/** Navigation with the app's default options: no animation, nothing popped. */
val DefaultNavOptions: NavOptions = NavOptions.Builder().build()

fun navigateTo(navController: NavController, screen: Screen, options: NavOptions) {
    navController.navigate(screen.route, options)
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
