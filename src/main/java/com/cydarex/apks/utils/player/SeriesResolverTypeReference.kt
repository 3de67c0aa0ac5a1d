/*
 * Subclassing TypeReference keeps SeriesResolver as a generic type Kodein can read at runtime
 * lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.utils.player

import fr.selleren.domain.resolvers.SeriesResolver
import org.kodein.type.TypeReference

class SeriesResolverTypeReference : TypeReference<SeriesResolver>()
