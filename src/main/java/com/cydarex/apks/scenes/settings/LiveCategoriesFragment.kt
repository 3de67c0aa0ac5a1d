/*
 * Shows the live groups of one playlist as a settings list and, on save, writes back each group
 * whose enabled flag differs from a freshly resolved copy, then leaves the screen.
 * launchRestartableJobs loads the playlists on the IO dispatcher, resolves that playlist's live
 * groups into the categories flow and turns each emission into adapter rows. saveChanges resolves
 * the same groups again, compares them by id with the flow's current value and pops the back
 * stack. The categories flow is the state both paths share, and isLoading with saveJob keeps one
 * save running at a time.
 */
package com.cydarex.apks.scenes.settings

import com.cydarex.apks.scenes.settings.SettingItem
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import r7.BaseFragment
import com.cydarex.apks.utils.itemDiffCallback
import strings.StringDecryptor as StringDecoder
import yg.Category
import zg.inject

class LiveCategoriesFragment : BaseFragment() {
    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)

        scope.launch(Dispatchers.IO) {
            val categories: ah.CategoryRepository by inject()
            val resolver: fr.selleren.domain.resolvers.CategoriesResolver by inject()

            val categoriesList = categories.loadCategories()
            // Live groups of the playlist whose id was passed in the fragment arguments
            this@LiveCategoriesFragment.categories.value =
                resolver.collectGroups(
                    contentType = contentType,
                    playlist = categoriesList.first {
                        // first throws NoSuchElementException when no loaded playlist has the id
                        // read from the fragment arguments, so a missing or unknown id fails this
                        // job.
                        it.id == requireArguments().getLong(
                            StringDecoder.decode("ScKit-6561f69bf3ec958f10cffceec25864fc", "ScKit-e6301b5757eb6bbb")
                        )
                    },
                    ignoreDisabled = true
                )

            // The title is built once, with the count taken from the list assigned just above;
            // later emissions of the flow keep this same title row.
            val itemsTitles = listOf(
                SettingItem.TitleSetting(
                    title = getString(R.string.categories) +
                        StringDecoder.decode("ScKit-b03268403848ed1ab693a36825416210", "ScKit-e6301b5757eb6bbb") +
                        this@LiveCategoriesFragment.categories.value.size + ")"
                )
            )

            this@LiveCategoriesFragment.categories
                .map {
                    // Each group becomes an info row whose text icon joins decoded strings with
                    // the playlist id argument and the group id, so rows of different playlists or
                    // groups get different icon text.
                    it.map { category ->
                        SettingItem.InfoSetting(
                            title = category.title,
                            icon = SettingItem.SettingIcon.Text(
                                StringDecoder.decode("ScKit-c5dbd3ce753a8e745adf8966bcf003be", "ScKit-20f51796a25872ff") +
                                    requireArguments().getLong(
                                        StringDecoder.decode("ScKit-bdea23f7139b29071d976f03cb016609", "ScKit-20f51796a25872ff")
                                    ) +
                                    StringDecoder.decode("ScKit-41b1c589b67d4204e5b2820c82630d1a", "ScKit-20f51796a25872ff") +
                                    category.id
                            )
                        )
                    }

                }
                .collectLatest {
                    // collectLatest drops a pending update when a newer list arrives; the adapter
                    // gets the group rows followed by the title row, compared with
                    // itemDiffCallback.
                    main { itemsAdapter.setItems(
                        it + itemsTitles, itemDiffCallback
                    ) }
                }
        }
    }

    override fun saveChanges(): Boolean {
        // While a save is running this launches nothing, yet still returns true.
        if (isLoading.value.not()) {
            saveJob?.cancel()
            saveJob = lifecycleScope
                .launch(Dispatchers.IO) {
                    isLoading.value = true

                    try {
                        val categoriesRepo: ah.CategoryRepository by inject()
                        val resolver: fr.selleren.domain.resolvers.CategoriesResolver by inject()
                        val categoriesList = categoriesRepo.loadCategories()
                        val updated = resolver.collectGroups(
                            contentType = contentType,
                            playlist = categoriesList.first {
                                it.id == requireArguments().getLong(
                                    StringDecoder.decode("ScKit-ed5106794bda9fcb3ca41dab55773c64", "ScKit-eb68c64e18ddb32e")
                                )
                            },
                            ignoreDisabled = true
                        ).associateBy { it.id }
                        // Both maps are keyed by group id, so a group missing from the fresh list
                        // is skipped rather than written.
                        val previous = this@LiveCategoriesFragment.categories.value.associateBy { it.id }

                        // Only groups whose enabled state differs from the stored one are written back
                        previous.forEach { (id, category) ->
                            val updatedCategory = updated[id]
                            // Example: a stored group with enabled false and a fresh copy with
                            // enabled true differ, so the stored copy is passed to update and the
                            // screen's state is what gets written.
                            if (updatedCategory == null || updatedCategory.enabled == category.enabled)
                                return@forEach

                            resolver.update(category = category)
                        }
                    } finally {
                        // Runs even when loading or an update throws; the exception then skips the
                        // delay and the navigation below.
                        isLoading.value = false
                    }

                    delay(150L)
                    main {
                        findNavController()
                            .popBackStack()
                    }
                }
        }

        return true
    }

    val contentType = Category.CategoryKey.Live
    /**
     * Starts empty and is filled by launchRestartableJobs; saveChanges compares against whatever
     * it holds when the save runs.
     */
    val categories = MutableStateFlow<List<Category>>(emptyList())
    /**
     * Kept so a later save call can cancel the previous job before launching a new one.
     */
    var saveJob: Job? = null

    companion object {
        const val DEFAULT_ID = 0
    }
}
