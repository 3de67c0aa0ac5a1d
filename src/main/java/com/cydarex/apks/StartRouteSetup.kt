/*
 * Sets the shared route selection to a given category, using a RouteViewModel resolved from the
 * application's Kodein container.
 */
package com.cydarex.apks

import cf.DiLookup
import v6.RouteViewModel
import yg.CategoryEntity
import zg.AppHolder
import org.kodein.type.generic

private val StartRouteViewModelTypeRef = generic<RouteViewModel>()

internal fun startRouteSetup(category: CategoryEntity) {
    val component = AppHolder.component
    val routeViewModel: RouteViewModel by DiLookup.instance(
        component.kodein,
        StartRouteViewModelTypeRef,
        null
    )
    // Overwrites any current selection, unlike collectSession, which fills only a null one.
    routeViewModel.selected.value = category
}
