package com.cydarex.apks.scenes.vod_details

import fr.selleren.domain.resolvers.SeriesResolver

import org.kodein.type.TypeReference

/**
 * Subclassing keeps the SeriesResolver type argument readable at runtime for Kodein lookups.
 */
class SeriesResolverTypeReference : TypeReference<SeriesResolver>()
