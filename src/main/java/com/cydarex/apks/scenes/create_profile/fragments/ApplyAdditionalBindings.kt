/*
 * Syncs through the SyncResolver from the app's Kodein container and, depending on the outcome,
 * shows the progress dialog or finishes with false.
 */
package com.cydarex.apks.scenes.create_profile.fragments

import app.AppHolder
import com.cydarex.apks.utils.main
import fr.selleren.domain.resolvers.SyncResolver
import org.kodein.di.instance
import ui.DownloadFragment

internal suspend fun DownloadFragment.applyAdditionalBindings() {
    val resolver: SyncResolver by AppHolder.diAware.di.instance()
    val result = resolver.sync()

    when {
        result.isSuccess -> {
            main {
                progressDialog.value.show()
            }
        }
        else -> {
            // Any non-success result ends the fragment here, and the dialog is not shown.
            finishWithResult(false)
        }
    }
}
