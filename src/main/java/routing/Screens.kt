package routing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/** The live TV screen, under the name the channels grid finds its back-stack entry by. */
object Screens {
    @PathAnnotation(x6.FragmentActions.OpenChannel.ROUTE)
    object FragmentActions
}

/** The back-stack entry of [path], whose view models the screens under it share. */
class ViewModelOwnerProducer(private val fragment: Fragment, private val path: String) : () -> NavBackStackEntry {
    override fun invoke() = fragment.findNavController().getBackStackEntry(path)
}

/** That entry's store, creation extras and factory, as createViewModelLazy asks for them. */
class ViewModelHolder(private val owner: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}

class ViewModelFactory(private val owner: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    override fun invoke() = owner.value.defaultViewModelCreationExtras
}

class ViewModelProviderFactory(private val owner: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke() = owner.value.defaultViewModelProviderFactory
}
