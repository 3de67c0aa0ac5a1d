@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.utils.player

import fr.selleren.domain.resolvers.SeriesResolver
import org.kodein.type.TypeReference

/**
 * Subclassing keeps SeriesResolver readable at runtime despite erasure, for Kodein lookup.
 */
class `UtilsKt$hasNext$$inlined$inject$default$1`
    : `TypeReference`<`SeriesResolver`>() {
}
