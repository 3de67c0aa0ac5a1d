/*
 * Supplies the localized message shown when a selected program lies in the future.
 */
package com.cydarex.apks.scenes.catchup

import com.smartplay.nextv.R

class FutureMessageLambda(
    private val fragment: EpgQuickActionsFragment
) : () -> String {
    override fun invoke(): String {
        return fragment.requireContext().getString(R.string.epg_is_future)
    }
}
