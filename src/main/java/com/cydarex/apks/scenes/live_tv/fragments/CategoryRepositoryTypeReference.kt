/*
 * Captures CategoryRepository as a Kodein type token through this subclass's generic superclass
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv.fragments

import ah.CategoryRepository
import org.kodein.type.TypeReference

class CategoryRepositoryTypeReference : TypeReference<CategoryRepository>()
