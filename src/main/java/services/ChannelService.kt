package services

import datetime.LocalDateTime2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells the live screens when a channel was last watched (its watch history changed). */
class ChannelService {
    private val updates = MutableSharedFlow<LocalDateTime2>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun lastUpdate(): MutableSharedFlow<LocalDateTime2> = updates
}
