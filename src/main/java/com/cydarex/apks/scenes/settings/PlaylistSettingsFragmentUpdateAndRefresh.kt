package com.cydarex.apks.scenes.settings

import entity.CategoryEntity
import injection.AppHolder
import java.util.UUID
import org.kodein.di.instance
import repository.CategoryRepository

// Stores the category, then signals a refresh with a new UUID.
suspend fun PlaylistSettingsFragment.updateAndRefreshRecord(category: CategoryEntity?) {
   // A null category skips both the update and the refresh.
   if (category == null) {
      return
   }

   val repository: CategoryRepository by AppHolder.kodein.di.instance()
   repository.update(category, true)

   // A fresh UUID differs from the previous value, so every call changes the trigger.
   refreshTrigger.value = UUID.randomUUID()
}
