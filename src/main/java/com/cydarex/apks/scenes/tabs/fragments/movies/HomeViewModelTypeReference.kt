package com.cydarex.apks.scenes.tabs.fragments.movies

import org.kodein.type.generic
import v6.HomeViewModel

/** Referência genérica para HomeViewModel */
val HomeViewModelTypeReference = generic<HomeViewModel>()
