package com.cydarex.apks.scenes.tabs.fragments.movies

import ah.CategoryRepository
import org.kodein.type.TypeReference

/** Referência genérica para CategoryRepository */
class CategoryRepositoryTypeReference : TypeReference<CategoryRepository>()
