/*
 * Publishes the chosen category to the content store, then navigates to the live content
 * destination for that category's id.
 */
package com.cydarex.apks.scenes.create_profile.fragments

import androidx.navigation.fragment.findNavController
import app.AppHolder
import yg.Category
import model.CategoryEntity
import x6.FragmentActions
import navigation.navigateTo
import org.kodein.di.instance
import store.ContentStore
import ui.DownloadFragment

internal fun DownloadFragment.beginDownload(category: CategoryEntity) {
    val contentStore: ContentStore by AppHolder.diAware.di.instance()

    contentStore.categoryFlow().value = category
    findNavController().navigateTo(FragmentActions.Content(Category.CategoryKey.Live, category.id, false)) {
        // Pops the back stack down to the root route, which is kept, so Back from the content
        // screen returns to root.
        popUpTo(FragmentActions.Root.route)
    }
}
