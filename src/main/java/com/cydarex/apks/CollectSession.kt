/*
 * Watches the application's session id state and, after each emission, picks a default route
 * category if none is chosen. The view model and repository are fetched from the Kodein container
 * inside the main block.
 */
package com.cydarex.apks

import a4.CoroutineBuilders
import ah.CategoryRepository
import cf.DiLookup
import com.cydarex.apks.utils.main
import v6.RouteViewModel
import xi.CollectionUtils
import zg.AppHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import org.kodein.type.generic

// On every new session id: wait 2.5 s, pick a category if none is selected yet, then clear the id.
internal suspend fun LegacyActivity.collectSession(
    app: NexTvApplication
) {
    CoroutineBuilders.collectFlow(app.sessionId.asStateFlow()) {
        delay(2500L)
        main {
            val routeViewModel: RouteViewModel by DiLookup.instance(
                AppHolder.component.kodein,
                generic<RouteViewModel>(),
                null
            )
            // Only an empty selection is filled, so a category already set, for example by
            // startRouteSetup, is kept.
            if (routeViewModel.selected.value == null) {
                val viewModel: CategoryRepository by DiLookup.instance(
                    AppHolder.component.kodein,
                    generic<CategoryRepository>(),
                    null
                )
                // pickElement chooses from the full list that getAll returns.
                routeViewModel.selected.value = CollectionUtils.pickElement(viewModel.getAll())
            }
            // The id is reset whether or not a category was picked.
            app.sessionId.value = null
        }
    }
}
