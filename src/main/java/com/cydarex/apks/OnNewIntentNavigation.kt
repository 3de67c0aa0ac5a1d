/*
 * Forwards a fragment action to NavigationHelper with the activity's nav host controller and
 * SnackbarAction.
 */
package com.cydarex.apks

import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction

internal fun onNewIntentNavigation(
    activity: LegacyActivity,
    action: FragmentActions
) {
    NavigationHelper.navigate(
        navController = activity.navHostFragment.navController,
        action = action,
        snack = SnackbarAction
    )
}
