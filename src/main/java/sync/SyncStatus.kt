package sync

/** Outcome of a playlist sync, posted through [SyncNotifier]. */
sealed class SyncStatus {
    /** The end of a sync: [success] tells whether it went through; [message] is the error, if any. */
    data class Error(val message: String?, val success: Boolean) : SyncStatus()
}
