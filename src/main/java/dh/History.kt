package dh

/** The playback history of one kind of item, as the history settings clear it. */
class History<T : Any>(private val store: DataStore, private val type: Class<T>) {
    fun clear() = store.clearWatched(type)
}
