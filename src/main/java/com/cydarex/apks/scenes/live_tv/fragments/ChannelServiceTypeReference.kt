@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv.fragments

import org.kodein.type.TypeReference
import services.ChannelService

/**
 * Kodein type reference for [ChannelService].
 */
internal class ChannelServiceTypeReference : TypeReference<ChannelService>()
