package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import x6.FragmentActions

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

    /** The quick actions of a movie or a series (its arguments, as VodQuickActionsFragment reads them). */
    data class VodQuickActions(val id: Long, val type: yg.Category.CategoryKey) : Route("vod_quick_actions")
}

/** Leaves the splash for [route]: the splash leaves the back stack, so Back goes to the fragments' screens (as from Live). */
fun NavController.navigateTo(route: Route) = navigate(route.path) { popUpTo(0) }

/** Navigates to a fragment screen; when it is already on top after [options], it is reused. */
fun NavController.navigateTo(action: FragmentActions, options: NavOptionsBuilder.() -> Unit) =
    navigate(action.route) {
        launchSingleTop = true
        options()
    }

fun NavController.navigateWithOptions(route: Route, options: NavOptionsBuilder.() -> Unit) =
    navigate(route.path, options)
