/*
 * Kodein type token for EpgResolver, captured through TypeReference's generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv

import fr.selleren.domain.resolvers.EpgResolver
import org.kodein.type.TypeReference

class EpgResolverTypeReference : TypeReference<EpgResolver>()
