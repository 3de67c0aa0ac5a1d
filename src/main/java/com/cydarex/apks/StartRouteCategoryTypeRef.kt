/*
 * Holds a reusable Kodein type token for looking up CategoryRepository.
 */
package com.cydarex.apks

import ah.CategoryRepository
import org.kodein.type.generic

internal val StartRouteCategoryTypeRef = generic<CategoryRepository>()
