package support

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * What a fragment's activity-scoped view models are made with, as its view-model suppliers read
 * it: each part is checked to be there, [expression] naming it in the error. Also the metadata
 * of a delegated property. The MessageFormatter and Reflection names (support.) point here.
 */
object FragmentSupport {
    fun resolve(fragment: Fragment, expression: String): ViewModelStore =
        checkNotNull(fragment.requireActivity().viewModelStore) { expression }

    fun fragmentOwner(fragment: Fragment, expression: String): ViewModelStore = resolve(fragment, expression)

    fun resolveFor(fragment: Fragment, expression: String): ViewModelStore = resolve(fragment, expression)

    fun format(fragment: Fragment, expression: String): ViewModelProvider.Factory =
        checkNotNull(fragment.requireActivity().defaultViewModelProviderFactory) { expression }

    fun formatFor(fragment: Fragment, expression: String): ViewModelProvider.Factory = format(fragment, expression)

    fun lookup(fragment: Fragment, expression: String): CreationExtras =
        checkNotNull(fragment.requireActivity().defaultViewModelCreationExtras) { expression }

    fun property(owner: Class<*>, name: String, signature: String, flags: Int): KProperty<Any?> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

    fun propertyRef(owner: Class<*>, name: String, signature: String, flags: Int) = property(owner, name, signature, flags)
}
