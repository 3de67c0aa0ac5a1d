package com.cydarex.apks.scenes.create_profile.fragments

import androidx.navigation.fragment.findNavController
import app.AppHolder
import model.Category
import model.CategoryEntity
import navigation.FragmentActions
import navigation.navigateTo
import org.kodein.di.instance
import store.ContentStore
import ui.DownloadFragment

private fun DownloadFragment.beginDownload(category: CategoryEntity) {
    val contentStore: ContentStore by AppHolder.diAware.di.instance()

    // Stored before navigating, so the Content screen finds this category already selected.
    contentStore.categoryFlow().value = category
    findNavController().navigateTo(FragmentActions.Content(Category.Type.Live, category.id, false)) {
        // Clears screens above Root, so Back returns there.
        popUpTo(FragmentActions.Root.route)
    }
}
