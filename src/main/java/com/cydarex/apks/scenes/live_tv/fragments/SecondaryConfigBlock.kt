/*
 * Sets navigation options to pop up to id 0, with the inclusive flag taken from the default pop-up
 * block.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import navigation.DefaultPopUpBlock
import navigation.NavigationOptions
import navigation.PopUpOptions

/**
 * Second navigation options block (same as the default one).
 */
internal object SecondaryConfigBlock : Function1<NavigationOptions, Unit> {
    override fun invoke(config: NavigationOptions) {
        val popUpBlock = DefaultPopUpBlock.instance
        config.popUpToId = 0
        // Scratch options filled by the default block; only their inclusive flag is kept.
        val popUp = PopUpOptions()
        popUpBlock.invoke(popUp)
        config.inclusive = popUp.inclusive
    }
}
