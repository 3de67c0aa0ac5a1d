package com.cydarex.apks.scenes.tabs.fragments.series

import fr.selleren.domain.entities.SeriesEntry

/** What the series screen reads of a listed series: whether it is hidden, and where the user is in it. */
internal val SeriesEntry.hidden: Boolean get() = series.hidden

internal val SeriesEntry.watchState get() = series.watchState
