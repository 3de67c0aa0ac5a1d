/*
 * Starts the restore-purchases coroutine on the main dispatcher. The fragment's restoreInProgress
 * flag guards it, so invoking it again while the flag is true does nothing.
 */
package com.cydarex.apks.scenes.settings

import concurrent.CoroutineBuilders
import coroutines.AppDispatchers

internal class RestorePurchasesLauncher(
    private val fragment: RootSettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        val restoreInProgress = fragment.restoreInProgress
        if (!restoreInProgress.value) {
            restoreInProgress.value = true
            // Cancels any earlier job held in binding before the new one replaces it.
            fragment.binding?.cancel(null)
            fragment.binding =
                CoroutineBuilders.launch(androidx.activity.s_2.T(fragment), AppDispatchers.Main, block = RestorePurchasesCoroutine(fragment, null))
        }
    }
}
