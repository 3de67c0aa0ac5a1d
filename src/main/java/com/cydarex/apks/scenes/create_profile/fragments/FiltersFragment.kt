/*
 * Shows the categories for one filter as a selectable list and lets the user toggle single items
 * or select or clear all of them. The categories StateFlow holds the list: click handlers replace
 * it with a mapped copy, and a collector pushes each new list to the leanback adapter on the main
 * thread with a diff callback. On start, the list is loaded on IO from the repository entry whose
 * name matches the fragment arguments, then passed through the resolver with the argument key.
 * isLoading drives the spinner and content dimming the same way.
 */
package com.cydarex.apks.scenes.create_profile.fragments

import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import bindings.FragmentFilterBinding as FilterFragmentBinding
import fr.selleren.domain.resolvers.CategoriesResolver
import injection.AppHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import yg.Category
import x6.FragmentActions
import strings.StringDecryptor as StringDecoder
import org.kodein.di.instance
import presenters.CategoryDelegate
import presenters.SpacingDecoration
import repository.CategoryRepository

class FiltersFragment : BindingFragment<FilterFragmentBinding>(FilterFragmentBinding::inflate) {
    // Clicking a category toggles its selection
    val adapter = ArrayObjectAdapter(
        CategoryDelegate { item ->
            categories.value = categories.value.map {
                // Matching is by id, so only the clicked entry is flipped and every other entry is
                // kept as the same instance.
                if (it.id == item.id) {
                    it.copy(isSelected = !it.isSelected)
                } else {
                    it
                }
            }
        }
    )

    /**
     * Both dependencies are resolved lazily from the Kodein container on first access.
     */
    val categoriesResolver: CategoriesResolver by AppHolder.injector.di.instance()
    val filtersProvider: CategoryRepository by AppHolder.injector.di.instance()

    val isLoading = MutableStateFlow(false)
    val categories = MutableStateFlow<List<Category>>(emptyList())

    /**
     * The getter re-reads the arguments on every access; it throws if the arguments are absent,
     * the key has another type, or the name is missing.
     */
    val readArgs: FragmentActions.FilterArgs
        get() {
            val arguments = requireArguments()
            return FragmentActions.FilterArgs(
                key = arguments.getSerializable(
                    StringDecoder.decode("ScKit-9e46a8cceeaca84ca3b834f6cb0c0f78", "ScKit-ce379215fdab2180")
                ) as Category.CategoryKey,
                name = arguments.getString(
                    StringDecoder.decode("ScKit-af1ed6402a70c5ebe7db1c7cd8bf9626", "ScKit-ce379215fdab2180")
                )!!,
                isSelected = arguments.getBoolean(
                    StringDecoder.decode("ScKit-1a177f1f0119fbb0b4b981c104397eb8", "ScKit-ce379215fdab2180")
                )
            )
        }

    override fun bindBinding(viewBinding: FilterFragmentBinding) {
        viewBinding.categoryList.apply {
            // An index of -1 appends this decoration after any existing ones.
            addItemDecoration(SpacingDecoration(), -1)
            // The label is needed because inside apply, plain adapter refers to the list view's
            // own property.
            adapter = ItemBridgeAdapter(this@FiltersFragment.adapter)
        }
        viewBinding.selectAllButton.setOnClickListener {
            categories.value = categories.value.map { it.copy(isSelected = true) }
        }
        viewBinding.unselectAllButton.setOnClickListener {
            categories.value = categories.value.map { it.copy(isSelected = false) }
        }
        viewBinding.doneButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // first throws if no repository entry has the argument name, and that failure happens
            // inside this coroutine.
            categories.value = filtersProvider.getAll().first { it.name == readArgs.name }
                .let { categoriesResolver.collectGroups(readArgs.key, it, false) }
        }
        scope.launch(Dispatchers.IO) {
            // collectLatest drops a pending adapter update when a newer list arrives.
            categories.collectLatest { items ->
                main { adapter.setItems(items, itemDiffCallback) }
            }
        }
        scope.launch(Dispatchers.IO) {
            isLoading.collectLatest { isLoading ->
                main {
                    // binding is null once the view is gone, so the update is skipped.
                    binding?.apply {
                        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
                        content.animate().alpha(if (isLoading) 0.25f else 1f)
                    } ?: return@main
                }
            }
        }
    }

    companion object {
        val filterTypes = listOf(
            Category.CategoryKey.Live,
            Category.CategoryKey.Movies,
            Category.CategoryKey.Series
        )
    }
}
