package com.cydarex.apks.scenes.tabs.fragments.movies

import org.kodein.type.TypeReference
import v6.HomeViewModel

/** Referência genérica para HomeViewModel */
class HomeViewModelTypeReference : TypeReference<HomeViewModel>()
