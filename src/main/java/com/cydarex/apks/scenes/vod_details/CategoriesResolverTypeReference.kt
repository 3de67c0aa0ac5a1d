/*
 * Subclassing TypeReference keeps CategoriesResolver as a runtime type argument for Kodein
 * lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.vod_details

import fr.selleren.domain.resolvers.CategoriesResolver

import org.kodein.type.TypeReference

class CategoriesResolverTypeReference : TypeReference<CategoriesResolver>()
