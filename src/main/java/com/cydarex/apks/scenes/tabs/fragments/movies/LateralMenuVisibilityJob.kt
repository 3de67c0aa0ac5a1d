/*
 * Shows the lateral menu if the state marks it visible or forceShow is set.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import w7.HomeUiState

class LateralMenuVisibilityJob {
    operator fun invoke(viewState: HomeUiState, forceShow: Boolean): Boolean {
        return viewState.lateralMenu.isVisible || forceShow
    }
}
