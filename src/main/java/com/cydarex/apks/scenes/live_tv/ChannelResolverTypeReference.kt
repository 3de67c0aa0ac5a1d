/*
 * Kodein type token for ChannelResolver, captured through TypeReference's generic superclass
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv

import fr.selleren.domain.resolvers.ChannelResolver
import org.kodein.type.TypeReference

class ChannelResolverTypeReference : TypeReference<ChannelResolver>()
