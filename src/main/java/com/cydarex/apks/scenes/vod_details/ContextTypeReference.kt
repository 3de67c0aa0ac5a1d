/*
 * Captures Android Context as a runtime type token for Kodein.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.vod_details

import android.content.Context

import org.kodein.type.TypeReference

class ContextTypeReference : TypeReference<Context>()
