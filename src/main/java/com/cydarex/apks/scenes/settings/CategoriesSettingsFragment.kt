/*
 * Shows the sub-categories of one category as checkable rows under two quick-action toggles and a
 * counted title, and writes changed selections back on save. launchRestartableJobs loads the list
 * into categoriesState and re-renders the rows whenever that state changes. Every toggle replaces
 * the whole list in categoriesState rather than editing an element. saveChanges reloads the stored
 * list, compares it by id with categoriesState, passes only differing entries to the resolver,
 * emits a Refresh event, then pops the back stack.
 */
package com.cydarex.apks.scenes.settings

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.AppHolder
import base.BaseFragment
import com.cydarex.apks.scenes.settings.SettingItem.CheckableSetting
import com.cydarex.apks.scenes.settings.SettingItem.TitleSetting
import com.cydarex.apks.scenes.settings.SettingItem.ToggleSetting
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import com.cydarex.apks.utils.itemDiffCallback
import events.EventChannelProvider
import fr.selleren.domain.resolvers.CategoriesResolver
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import yg.Category
import org.kodein.di.instance
import repositories.CategoryRepository
import strings.StringDecryptor as StringDecoder
import ui.Refresh

class CategoriesSettingsFragment: BaseFragment() {

    /**
     * Working copy of the category list that the rows read from and saveChanges compares against;
     * it is replaced wholesale, so each change is a new value the flow emits.
     */
    val categoriesState = MutableStateFlow<List<Category>>(emptyList())

    /**
     * Handle of the running save, so a later save call can cancel it before starting another.
     */
    private var saveJob: Job? = null

    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)
        scope.launch(Dispatchers.Default) {
            val repository: CategoryRepository by AppHolder.di.di.instance()
            val resolver: CategoriesResolver by AppHolder.di.di.instance()
            // first throws NoSuchElementException when no stored category has the id read from the
            // arguments, and the rows are then never set.
            val category = repository.getAll()
                .first {
                    it.id == requireArguments().getLong(
                        StringDecoder.decode("ScKit-c491a3a0e98b67f13487aba88e3b2b4a", "ScKit-3451e895c9919ab0")
                    )
                }

            // The discriminator argument is cast to Category.CategoryKey, so a missing or
            // differently typed value fails here.
            val initialList = resolver.getSubContentList(
                discriminator = requireArguments().getSerializable(
                    StringDecoder.decode("ScKit-2a7c02bd213c0bb25fca759453d4b879", "ScKit-3451e895c9919ab0")
                ) as Category.CategoryKey,
                category = category,
                filterByParental = true
            )

            // Seeding the state before collection starts means the first emission already holds
            // the loaded list.
            categoriesState.value = initialList

            // These four fixed rows are built once; the title's count comes from initialList and
            // does not follow later changes to categoriesState.
            val itemsToDisplay = listOf(
                TitleSetting(getString(R.string.quick_actions)),
                ToggleSetting(
                    title = getString(R.string.select_all),
                    checked = false,
                    onChange = {
                        categoriesState.value = categoriesState.value.map {
                            it.copy(selected = false)
                        }
                    }
                ),
                ToggleSetting(
                    title = getString(R.string.deselect_all),
                    checked = false,
                    onChange = {
                        categoriesState.value = categoriesState.value.map {
                            it.copy(selected = true)
                        }
                    }
                ),
                TitleSetting(
                    getString(R.string.categories) +
                        StringDecoder.decode("ScKit-d36301312cefd59a54512004dfc3e853", "ScKit-3451e895c9919ab0") +
                        initialList.size + ")"
                )
            )

            // Each new list value is mapped to fresh CheckableSetting rows, and collectLatest
            // drops the rendering of an older value if a newer one arrives first.
            categoriesState.map {
                it.map { category ->
                    CheckableSetting(
                        checked = true,
                        title = category.name,
                        enabled = !category.selected,
                        onToggle = {
                            categoriesState.value = categoriesState.value.map {
                                // Only the row whose id matches flips its flag; toggling id 7
                                // among ids 3, 7 and 9 copies 7 with selected inverted and keeps 3
                                // and 9 unchanged.
                                if (it.id == category.id) {
                                    it.copy(selected = !it.selected)
                                } else {
                                    it
                                }
                            }
                        }
                    )
                }
            }.collectLatest {
                main {
                    // The quick actions and title come first, with the category rows under
                    // them.
                    rowsAdapter.setItems(itemsToDisplay + it, itemDiffCallback)
                }
            }
        }
    }

    override fun saveChanges(): Boolean {
        // While isLoading is true a save is already running, so repeated calls launch nothing but
        // still return true.
        if (!isLoading.value) {
            saveJob?.cancel()
            // lifecycleScope ties the save to the fragment's lifecycle.
            saveJob = lifecycleScope.launch(Dispatchers.Default) {
                try {
                    isLoading.value = true
                    val repository: CategoryRepository by AppHolder.di.di.instance()
                    val resolver: CategoriesResolver by AppHolder.di.di.instance()
                    val category = repository.getAll()
                        .first {
                            it.id == requireArguments().getLong(
                                StringDecoder.decode("ScKit-e7c7bc8d8358202ec6985f9c7428c217", "ScKit-4145467c2cbad47e")
                            )
                        }

                    // The stored list is reloaded so the comparison is against persisted state,
                    // not the snapshot taken when the screen opened.
                    val originalList = resolver.getSubContentList(
                        discriminator = requireArguments().getSerializable(
                            StringDecoder.decode("ScKit-8ef582f98d23526e68446e9415c925c2", "ScKit-4145467c2cbad47e")
                        ) as Category.CategoryKey,
                        category = category,
                        filterByParental = true
                    )

                    val map = originalList.associateBy { it.id }

                    val selectedList = categoriesState.value.associateBy { it.id }

                    // Only persist categories whose state differs from the stored one
                    for (entry in selectedList) {
                        // Ids in the edited list that are missing from the reloaded one are
                        // skipped.
                        val original = map[entry.key] ?: continue
                        if (original.selected != entry.value.selected) {
                            // Stored selected=true against edited selected=false differ, so the
                            // edited copy is passed to select; equal flags cause no call.
                            resolver.select(entry.value)
                        }
                    }
                } finally {
                    // Always notify listeners and clear the loading state
                    val eventChannelProvider: EventChannelProvider by AppHolder.di.di.instance()
                    // The finally block runs on success, exception or cancellation, so listeners
                    // get a Refresh and isLoading is cleared in each case.
                    eventChannelProvider
                        .channel
                        .tryEmit(Refresh(Instant.now()))

                    isLoading.value = false
                }

                // Reached only when the try block completes; an exception propagates past the
                // finally and skips both the pause and the navigation.
                delay(150)

                main {
                    findNavController().popBackStack()
                }
            }
        }

        // The result is true whether or not a save was started.
        return true
    }
}
