package identifiers

/** Typed ids of the app's entities. */
sealed class EntityId {
    data class ChannelId(val value: Long) : EntityId()
}
