package gh

import yg.CategoryEntity

/** Schedules the app's background work (playlist sync, EPG download, cloud uploads). */
interface JobScheduler {
    fun dispatchEvent(event: JobRequestKind, flag: Boolean)

    fun schedule(event: JobRequestKind, flag: Boolean) = dispatchEvent(event, flag)

    suspend fun migrateIfRequired()

    suspend fun onProfileChanged(key: CategoryEntity, flag: Boolean)

    suspend fun onProfileDeleted(category: CategoryEntity, flag: Boolean)

    fun onAppPaused()

    fun onAppResumed()

    /** Run once the app has started: brings stored work up to date. */
    suspend fun start() = migrateIfRequired()

    /** A kind of work; its name is the unique name of the work it enqueues. */
    sealed class JobRequestKind(val name: String) {
        class CategorySync(val category: CategoryEntity) : JobRequestKind("category_sync_${category.id}")
        class JobRequestItem(val category: CategoryEntity) : JobRequestKind("category_epg_${category.id}")
        class CategoryRefresh(val category: CategoryEntity) : JobRequestKind("category_refresh_${category.id}")

        sealed class Global(name: String) : JobRequestKind(name) {
            data object Sync : Global("global_sync")
            data object Cleanup : Global("global_cleanup")
            data object Refresh : Global("global_refresh")
            class CategoryChanged(val id: Long) : Global("category_changed_$id")
            class CategoryRemoved(val id: Long) : Global("category_removed_$id")
        }
    }
}
