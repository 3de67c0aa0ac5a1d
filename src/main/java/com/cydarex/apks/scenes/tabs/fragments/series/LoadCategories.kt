package com.cydarex.apks.scenes.tabs.fragments.series

import app.AppHolder
import kotlinx.coroutines.flow.collectLatest
import org.kodein.di.instance
import state.StateSource

/** Collects the current category from the injected state source and applies each change. */
internal suspend fun SeriesViewModel.loadCategoriesFromHolder() {
    val appComponent = AppHolder.component.scope()

    val stateSource: StateSource by appComponent.instance()

    // A newer category cancels any unfinished onCategoryChange; this suspends until the flow
    // completes.
    stateSource.categoryFlow().collectLatest { category ->
        onCategoryChange(category)
    }
}
