package com.cydarex.apks.scenes.tabs.fragments.live_tv

import w7.HomeUiState

/** The lateral menu is shown when the state asks for it or the flag is set. */
internal val showLateralMenu: suspend (HomeUiState, Boolean) -> Boolean = { state, shouldShowBack ->
	state.menuState.isVisible || shouldShowBack
}

/** [showLateralMenu] as the combine transform of the fragment. */
class ShowLateralMenuCollector : suspend (HomeUiState, Boolean) -> Boolean {
	override suspend fun invoke(state: HomeUiState, shouldShowBack: Boolean) = showLateralMenu(state, shouldShowBack)
}
