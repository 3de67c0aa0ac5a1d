/*
 * Captures SyncTimeStore as a generic supertype for building type tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv.fragments

import org.kodein.type.TypeReference
import store.SyncTimeStore

class SyncTimeStoreTypeReference : TypeReference<SyncTimeStore>()
