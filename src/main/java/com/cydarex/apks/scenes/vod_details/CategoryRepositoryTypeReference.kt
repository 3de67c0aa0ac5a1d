/*
 * Captures CategoryRepository as a runtime type token that Kodein can resolve.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.vod_details

import ah.CategoryRepository

import org.kodein.type.TypeReference

class CategoryRepositoryTypeReference : TypeReference<CategoryRepository>()
