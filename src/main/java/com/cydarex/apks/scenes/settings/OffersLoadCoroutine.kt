/*
 * Buys one premium plan as a coroutine body. On success it pops the back stack; otherwise it shows
 * the caught error on the fragment's activity.
 */
package com.cydarex.apks.scenes.settings

import androidx.navigation.fragment.findNavController
import com.cydarex.apks.utils.premium.Product
import kotlinx.coroutines.CoroutineScope
import messages.showError

class OffersLoadCoroutine(
    val fragment: OffersFragment,
    val premiumPlan: Product
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        runCatching {
            fragment.offerRepository.purchase(premiumPlan, fragment.requireActivity())
        }.apply {
            if (isSuccess) {
                fragment.findNavController().popBackStack()
            } else {
                // A failed result always holds an exception, so the !! holds here; nothing is
                // shown when the fragment has no activity.
                fragment.activity?.showError { exceptionOrNull()!! }
            }
        }
    }
}
