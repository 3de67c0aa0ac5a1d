/*
 * Subclasses Kodein's TypeReference to capture CategoriesResolver; the suppressions allow
 * extending a normally inaccessible supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import fr.selleren.domain.resolvers.CategoriesResolver
import org.kodein.type.TypeReference

internal class CategoriesResolverTypeReference : TypeReference<CategoriesResolver>()
