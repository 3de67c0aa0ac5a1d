package app

import datetime.Timestamp
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells the screens that a position was saved (the rows of started items follow it). */
class PlaybackEvents {
    val saved = MutableSharedFlow<Timestamp>(extraBufferCapacity = 1)
}
