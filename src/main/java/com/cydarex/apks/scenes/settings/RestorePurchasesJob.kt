/*
 * Restores purchases through the PlaybackEngine taken from the app's Kodein container, waits, runs
 * PurchaseRestoreStep inside main, and then sets a new UUID on the fragment's
 * purchasesRestoredEvent, while any failure goes to RestoreErrorNotifier.
 */
package com.cydarex.apks.scenes.settings

import com.cydarex.apks.utils.main
import di.AppHolder
import java.util.UUID
import kotlinx.coroutines.delay
import org.kodein.di.instance
import playback.PlaybackEngine

internal class RestorePurchasesJob(
    private val fragment: RootSettingsFragment
){

    suspend operator fun invoke() {
        try {
            val engine: PlaybackEngine by AppHolder.kodein.di.instance()
            engine.restorePurchases()
            delay(1500)
            main { PurchaseRestoreStep()() }
            fragment.purchasesRestoredEvent.value = UUID.randomUUID()
        } catch (cause: Throwable) {
            main { RestoreErrorNotifier(fragment, cause)() }
        } finally {
            // This runs on both success and failure, so isRestoringPurchases is reset even when a
            // step throws.
            fragment.isRestoringPurchases.value = false
        }
    }

}
