package selection

/**
 * The playlist the next content download is for. The setup flow selects it before the first
 * download is enqueued; InitialSyncWorker reads it.
 */
object SyncSelection {
    data class Selection(val categoryId: Long)

    @Volatile
    var current: Selection = Selection(-1L)

    fun select(categoryId: Long) {
        current = Selection(categoryId)
    }
}
