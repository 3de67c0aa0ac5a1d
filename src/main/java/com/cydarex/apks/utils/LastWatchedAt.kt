package com.cydarex.apks.utils

import datetime.Timestamp
import fr.selleren.domain.entities.SeriesEntry

/** When the series was last played; null when it never was. */
fun SeriesEntry.lastWatchedAt(): Timestamp? = series.watchState?.updatedAt
