package bh

import kotlinx.coroutines.flow.MutableStateFlow
import w7.HomeMenuSection

/** The side menu sections that are shown. */
class MenuRepository {
    val flow = MutableStateFlow(HomeMenuSection.entries.toList())
}
