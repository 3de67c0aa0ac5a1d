package com.cydarex.apks.utils.premium

import android.content.Context

/**
 * Stands in for the billing-backed premium check: billing is not wired here, so the user is
 * never premium.
 */
class PremiumResolverAdapter(context: Context) {
    fun isPremium(): Boolean = false
}
