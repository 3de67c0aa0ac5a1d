package app

import datetime.LocalDateTime2
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells the screens that a position was saved (the rows of started items follow it). */
class PlaybackEvents {
    val saved = MutableSharedFlow<LocalDateTime2>(extraBufferCapacity = 1)
}
