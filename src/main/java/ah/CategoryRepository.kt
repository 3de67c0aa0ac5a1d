package ah

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import fr.selleren.domain.entities.Server
import gh.JobScheduler
import injection.inject
import model.Credentials
import sync.AccountService
import yg.AccountInfo
import yg.CategoryEntity

/** The playlists, by id. */
class CategoryRepository {
    private val playlists = MutableStateFlow<List<CategoryEntity>>(emptyList())

    val flow: StateFlow<List<CategoryEntity>> get() = playlists

    fun getAll(): List<CategoryEntity> = playlists.value

    fun playlists(): StateFlow<List<CategoryEntity>> = playlists

    fun fetchAll(): List<CategoryEntity> = getAll()

    fun getCategories(): List<CategoryEntity> = getAll()

    suspend fun loadProfiles(): List<CategoryEntity> = getAll()

    fun delete(id: Long) {
        playlists.value = playlists.value.filter { it.id != id }
    }

    /** Logs in to the IPTV server; a refused login throws. */
    suspend fun login(credentials: Credentials, server: Server): AccountInfo {
        val accounts: AccountService by inject()
        return accounts.fetchRemote(credentials, server)
    }

    /** The same list under the names of the settings screens. */
    val pages: StateFlow<List<CategoryEntity>> get() = playlists

    fun observePlaylists(): StateFlow<List<CategoryEntity>> = playlists

    fun profiles(): StateFlow<List<CategoryEntity>> = playlists

    fun getProfiles(): List<CategoryEntity> = getAll()

    /** Removes the playlist and cancels its background work. */
    suspend fun deleteProfile(id: Long, flag: Boolean) {
        val playlist = getAll().firstOrNull { it.id == id } ?: return
        delete(id)
        val scheduler: JobScheduler by inject()
        scheduler.onProfileDeleted(playlist, flag)
    }

    fun update(entity: CategoryEntity, allowReplace: Boolean = true) {
        playlists.value = playlists.value.let { list ->
            if (list.any { it.id == entity.id } && !allowReplace) list
            else (list.filter { it.id != entity.id } + entity).sortedBy { it.id }
        }
    }

    /** The playlists as they change, under the names the tabs use. */
    fun observeProfiles(): StateFlow<List<CategoryEntity>> = playlists

    fun observeCategories(): StateFlow<List<CategoryEntity>> = playlists

    /** The playlists, under the names the browse screens use. */
    fun categories(): StateFlow<List<CategoryEntity>> = playlists

    suspend fun loadCategories(): List<CategoryEntity> = getAll()

    fun observe(): StateFlow<List<CategoryEntity>> = playlists

    /** The playlists, as the programme's quick actions name them. */
    suspend fun getProviders(): List<CategoryEntity> = getAll()
}
