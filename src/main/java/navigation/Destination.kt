package navigation

import x6.Screen

/** Screens of the app that the settings open, by their route in the activity's graph. */
sealed class Destination(val route: String) {
    data object AddPlaylist : Destination(Screen.NewPlaylist.route)
}
