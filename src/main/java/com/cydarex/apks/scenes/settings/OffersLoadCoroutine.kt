package com.cydarex.apks.scenes.settings

import af.j0_2
import com.cydarex.apks.utils.premium.Product
import kotlinx.coroutines.CoroutineScope
import messages.showError

class OffersLoadCoroutine(
    val fragment: OffersFragment,
    val premiumPlan: Product
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        runCatching {
            fragment.offerRepository.value.purchase(premiumPlan, fragment.requireActivity())
        }.apply {
            if (isSuccess) {
                j0_2.E(fragment).m()
            } else {
                // On failure, exceptionOrNull is never null, and nothing is shown if the fragment
                // has no activity.
                fragment.activity?.showError { exceptionOrNull()!! }
            }
        }
    }
}
