package com.cydarex.apks

import ah.CategoryRepository
import org.kodein.type.TypeReference

/**
 * A single shared type reference for CategoryRepository, built only once.
 */
internal object StartRouteCategoryTypeRef : TypeReference<CategoryRepository>()
