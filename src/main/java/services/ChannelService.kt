package services

import datetime.Timestamp
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells the live screens when a channel was last watched (its watch history changed). */
class ChannelService {
    private val updates = MutableSharedFlow<Timestamp>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun lastUpdate(): MutableSharedFlow<Timestamp> = updates
}
