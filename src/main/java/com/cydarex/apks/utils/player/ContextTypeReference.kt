/*
 * Subclassing TypeReference keeps Context as a generic type Kodein can read.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.utils.player

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeReference : TypeReference<Context>()
