package com.cydarex.apks.scenes.vod_details

import fr.selleren.domain.resolvers.SeriesResolver

import org.kodein.type.TypeReference

/**
 * The subclass captures SeriesResolver as a runtime type token for Kodein lookups.
 */
class SeriesResolverTypeReference : TypeReference<SeriesResolver>()
