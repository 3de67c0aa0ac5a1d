/*
 * Loads products on an IO coroutine, turns each into an unchecked toggle whose change runs
 * OffersLoadCoroutine for that product, and hands the list to listController through main.
 */
package com.cydarex.apks.scenes.settings

import androidx.lifecycle.lifecycleScope
import app.AppHolder
import com.cydarex.apks.utils.main
import diffing.ItemDiffCallback
import engine.PlaybackEngine
import fragments.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance

class OffersFragment : BaseFragment() {
    /**
     * Resolved through Kodein on first access, so the first loadProducts call triggers the lookup.
     */
    internal val offerRepository by AppHolder.kodein.di.instance<PlaybackEngine>()
    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)
        scope.launch(Dispatchers.IO) {
            val offers = offerRepository.loadProducts().map { product ->
                SettingItem.ToggleSetting(
                    title = product.name,
                    subtitle = product.description,
                    checked = false,
                    onChange = {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Runs in the fragment's lifecycleScope, not the passed scope, so a
                            // toggle tap is not tied to the loading job.
                            OffersLoadCoroutine(this@OffersFragment, product)(this)
                        }
                    }
                )
            }
            main {
                listController.setItems(offers, ItemDiffCallback)
            }
        }
    }
}
