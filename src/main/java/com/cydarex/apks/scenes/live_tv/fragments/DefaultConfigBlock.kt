package com.cydarex.apks.scenes.live_tv.fragments

import navigation.DefaultPopUpBlock
import navigation.NavigationOptions
import navigation.PopUpOptions

/**
 * Navigation options block: pops up to id 0, taking the inclusive flag from the default pop-up options.
 */
internal object DefaultConfigBlock : Function1<NavigationOptions, Unit> {
    override fun invoke(config: NavigationOptions) {
        val popUpBlock = DefaultPopUpBlock.instance
        config.popUpToId = 0
        val popUp = PopUpOptions()
        // A fresh PopUpOptions is filled by the default block, and only its inclusive flag is
        // copied into config.
        popUpBlock.invoke(popUp)
        config.inclusive = popUp.inclusive
    }
}
