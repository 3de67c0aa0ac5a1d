package routes

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

// The names under which this package's callers know classes that live elsewhere.
typealias PathAnnotation = navigation.PathAnnotation

fun NavController.navigateTo(action: x6.FragmentActions) = navigate(action.route)

/** The back-stack entry of [route], and its view-model store, creation extras and factory, for a view model it owns. */
class BackStackEntryProducer(private val fragment: Fragment, private val route: String) : () -> NavBackStackEntry {
    override fun invoke() = fragment.findNavController().getBackStackEntry(route)
}

class StoreProducer(private val entry: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke() = entry.value.viewModelStore
}

class ExtrasProducer(private val entry: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    override fun invoke() = entry.value.defaultViewModelCreationExtras
}

class FactoryProducer(private val entry: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke() = entry.value.defaultViewModelProviderFactory
}
