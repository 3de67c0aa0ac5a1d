package events

/** Receives app events; NoOpListener is the bound implementation. */
interface EventListener {
    fun onEvent()
}
