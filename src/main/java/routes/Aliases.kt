package routes

import androidx.navigation.NavController

// The names under which this package's callers know classes that live elsewhere.
typealias PathAnnotation = navigation.PathAnnotation

fun NavController.navigateTo(action: x6.FragmentActions) = navigate(action.route)

/** The back-stack entry of a route and its view-model store, creation extras and factory: x6's producers. */
typealias BackStackEntryProducer = x6.RouteOwnerProducer
typealias StoreProducer = x6.RouteStoreProducer
typealias ExtrasProducer = x6.RouteExtrasProducer
typealias FactoryProducer = x6.RouteFactoryProducer
