package player

/** The live player's overlays. */
object PlayerOverlay {
    /** What an overlay shows; Actions and StreamData take the wide channel card. */
    enum class EventType { None, Actions, StreamData }
}
