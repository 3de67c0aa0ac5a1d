package x6

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/** The back-stack entry of the route [path]: it holds the view models that the route's sub-screens share. */
class RouteOwnerProducer(private val fragment: Fragment, private val path: String) : () -> NavBackStackEntry {
    override fun invoke() = fragment.findNavController().getBackStackEntry(path)
}

/** That entry's store, creation extras and factory, for createViewModelLazy. */
class RouteStoreProducer(private val owner: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}

class RouteExtrasProducer(private val owner: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    override fun invoke() = owner.value.defaultViewModelCreationExtras
}

class RouteFactoryProducer(private val owner: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke() = owner.value.defaultViewModelProviderFactory
}
