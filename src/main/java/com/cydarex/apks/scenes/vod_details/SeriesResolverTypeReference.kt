@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.vod_details

import fr.selleren.domain.resolvers.SeriesResolver

import org.kodein.type.TypeReference

/**
 * The subclass captures SeriesResolver as a runtime type token for Kodein lookups.
 * Subclassing keeps the SeriesResolver type argument readable at runtime for Kodein lookups.
 */
class SeriesResolverTypeReference : TypeReference<SeriesResolver>()
