/*
 * Kodein type token for CategoriesResolver, captured through TypeReference's generic superclass
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv

import fr.selleren.domain.resolvers.CategoriesResolver
import org.kodein.type.TypeReference

class CategoriesResolverTypeReference : TypeReference<CategoriesResolver>()
