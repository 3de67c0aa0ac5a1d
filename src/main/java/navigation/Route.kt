package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** The destinations of the activity's Compose NavHost. */
sealed class Route(val path: String) {
    data object Splash : Route("splash")

    /** The home shell, whose screens are fragments in LegacyActivity.navHostFragment. */
    data object Home : Route("home")

    data class Live(
        val fullScreen: Boolean,
        val channelId: Long?,
        val categoryId: Long?,
        val groupId: Long?,
    ) : Route("live")
}

fun NavController.navigateTo(route: Route) = navigate(route.path)

fun NavController.navigateWithOptions(route: Route, options: NavOptionsBuilder.() -> Unit) =
    navigate(route.path, options)
