package lifecyclesupport

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** The activity's view models, as a screen shares them with its activity. */
object ActivityStoreLookup {
    fun storeOf(fragment: Fragment, message: String): ViewModelStore = fragment.requireActivity().viewModelStore
}

object ActivityFactoryLookup {
    fun factoryOf(fragment: Fragment, message: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
