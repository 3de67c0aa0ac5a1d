package com.cydarex.apks.utils

import datetime.LocalDateTime2
import fr.selleren.domain.entities.SeriesEntry

/** When the series was last played; null when it never was. */
fun SeriesEntry.lastWatchedAt(): LocalDateTime2? = series.watchState?.updatedAt
