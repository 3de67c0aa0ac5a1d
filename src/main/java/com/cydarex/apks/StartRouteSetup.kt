package com.cydarex.apks

import cf.DiLookup
import org.kodein.type.TypeReference
import org.kodein.type.c_2
import org.kodein.type.g_2
import org.kodein.type.l_2
import v6.RouteViewModel
import yg.CategoryEntity
import zg.AppHolder

/**
 * Built once at file level, so each call reuses this type reference.
 */
private val StartRouteViewModelTypeRef = object : TypeReference<RouteViewModel>() {}

internal fun startRouteSetup(category: CategoryEntity) {
    val component = AppHolder.component
    val routeViewModel: RouteViewModel by DiLookup.instance(
        component.kodein,
        c_2(
            l_2.d(StartRouteViewModelTypeRef.a) as g_2<RouteViewModel>,
            RouteViewModel::class.java
        ),
        null
    )
    // Once set here, collectSession sees a non-null selection and leaves it alone.
    routeViewModel.selected.value = category
}
