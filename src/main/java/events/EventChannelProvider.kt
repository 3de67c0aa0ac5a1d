package events

import kotlinx.coroutines.flow.MutableSharedFlow
import ui.Refresh

/** App-wide events: a settings change that the content screens follow. */
class EventChannelProvider {
    val channel = MutableSharedFlow<Refresh>(extraBufferCapacity = 1)
}
