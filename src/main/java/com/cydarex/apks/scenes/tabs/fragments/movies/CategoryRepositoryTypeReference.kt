package com.cydarex.apks.scenes.tabs.fragments.movies

import ah.CategoryRepository
import org.kodein.type.generic

/** Referência genérica para CategoryRepository */
val CategoryRepositoryTypeReference = generic<CategoryRepository>()
