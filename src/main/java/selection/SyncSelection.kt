package selection

/**
 * The playlist a sync falls back to when its work names none: the workers read their own under
 * launchTask's TASK_META_KEY.
 */
object SyncSelection {
    data class Selection(val categoryId: Long)

    @Volatile
    var current: Selection = Selection(-1L)
}
