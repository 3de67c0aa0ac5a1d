/*
 * Takes each HomeUiState it receives and applies it to the menu by running MenuStateUpdater inside
 * main.
 */
package com.cydarex.apks.scenes.tabs

import com.cydarex.apks.utils.main
import w7.HomeUiState

class MenuStateCollector(private val fragment: HomeFragment) {
    suspend fun invoke(menuState: HomeUiState) {
        main {
            MenuStateUpdater(fragment, menuState).invoke()
        }
    }
}
