/*
 * The lateral menu shows when the state marks it visible or the initial hint applies.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import home.HomeUiState

/** Returns lateral menu visibility. */
internal fun lateralMenuVisibility(state: HomeUiState, showInitialHint: Boolean): Boolean {
    return state.lateralMenu.isVisible || showInitialHint
}
