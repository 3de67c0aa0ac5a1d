/*
 * Kodein type token for CategoryRepository, captured through TypeReference's generic superclass
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv

import org.kodein.type.TypeReference
import repository.CategoryRepository

class CategoryRepositoryTypeReference : TypeReference<CategoryRepository>()
