/*
 * Sealed set of navigation states: one wrapping a category value, plus singleton settings and
 * search states.
 */
package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import yg.CategoryEntity

sealed interface NavState {

    data class ChannelNavigationItem(val value: CategoryEntity): NavState
    object SettingsState: NavState
    object SearchState: NavState
}
