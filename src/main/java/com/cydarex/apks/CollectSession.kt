package com.cydarex.apks

import a4.CoroutineBuilders
import ah.CategoryRepository
import androidx.activity.r_2
import cf.DiLookup
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.c0_2
import org.kodein.type.TypeReference
import org.kodein.type.c_2
import org.kodein.type.g_2
import org.kodein.type.l_2
import v6.RouteViewModel
import xi.CollectionUtils
import zg.AppHolder

// On every new session id: wait 2.5 s, pick a category if none is selected yet, then clear the id.
internal suspend fun LegacyActivity.collectSession(
    app: NexTvApplication
) {
    CoroutineBuilders.collectFlow(c0_2(app.sessionId)) {
        r_2.B(2500L)
        // The selection check, the pick and the id reset all run together inside main, after the
        // delay.
        main {
            val routeViewModel: RouteViewModel by DiLookup.instance(
                AppHolder.component.kodein,
                c_2(
                    l_2.d(object : TypeReference<RouteViewModel>() {}.a) as g_2<RouteViewModel>,
                    RouteViewModel::class.java
                ),
                null
            )
            // Keeps any category already chosen, such as one from startRouteSetup.
            if (routeViewModel.selected.value == null) {
                val viewModel: CategoryRepository by DiLookup.instance(
                    AppHolder.component.kodein,
                    c_2(
                        l_2.d(object : TypeReference<CategoryRepository>() {}.a) as g_2<CategoryRepository>,
                        CategoryRepository::class.java
                    ),
                    null
                )
                // The pick is taken from the full list returned by getAll.
                routeViewModel.selected.value = CollectionUtils.pickElement(viewModel.getAll())
            }
            // The id is cleared on every emission, whether or not a category was picked.
            app.sessionId.value = null
        }
    }
}
