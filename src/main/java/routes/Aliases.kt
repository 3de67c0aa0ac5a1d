package routes

import androidx.navigation.NavController

// The names under which this package's callers know classes that live elsewhere.
typealias PathAnnotation = navigation.PathAnnotation

fun NavController.navigateTo(action: x6.FragmentActions) = navigate(action.route)

/** The back-stack entry of a route and its view-model store, creation extras and factory: routing's producers. */
typealias BackStackEntryProducer = routing.ViewModelOwnerProducer
typealias StoreProducer = routing.ViewModelHolder
typealias ExtrasProducer = routing.ViewModelFactory
typealias FactoryProducer = routing.ViewModelProviderFactory
