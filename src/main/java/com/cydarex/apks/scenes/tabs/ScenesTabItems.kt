package com.cydarex.apks.scenes.tabs

/** The hero's tags, under the name the movies screen shows them by. */
object ScenesTabItems {
    fun presenterSelector() = TabPresenters.createPresenterSelector()
}
