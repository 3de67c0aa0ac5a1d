/*
 * Kodein binding factory that casts its argument to NoArgBindingDI, resolves one dependency by
 * inferred type and wraps it in a PremiumResolverAdapter.
 */
package com.cydarex.apks.utils

import com.cydarex.apks.utils.premium.PremiumResolverAdapter
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

object PremiumResolverFactory : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return PremiumResolverAdapter(
            (p1 as NoArgBindingDI<*>).instance()
        )
    }
}
