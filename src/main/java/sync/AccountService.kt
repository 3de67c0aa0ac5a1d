package sync

import ah.CategoryRepository
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import gh.JobScheduler
import injection.Injector
import yg.AccountInfo
import model.Credentials
import model.Profile
import org.kodein.di.instance
import xtream.XtreamClient
import xtream.login
import yg.CategoryEntity

/**
 * The IPTV accounts (playlists) the background sync works on, and their panel logins. The
 * ProfileService name in the code points here.
 */
class AccountService(
    private val api: XtreamClient,
    private val playlists: CategoryRepository,
) {
    fun getAccounts(): List<CategoryEntity> = playlists.getAll()

    /**
     * Logs in to [server] as [login] and returns the account as the panel now reports it: the
     * user with its status, expiry and connection counts, and [server] with the panel's clock.
     */
    suspend fun fetchRemote(login: Credentials, server: Server): AccountInfo {
        val answer = api.login(login, server)
        val info = answer.user_info
        val user = User(
            userName = info?.username ?: login.userName,
            password = info?.password ?: login.password,
            isActive = info?.status.equals(ACTIVE, ignoreCase = true),
            expirationDate = info?.exp_date?.toLongOrNull() ?: 0L,
            maxConnections = info?.max_connections?.toIntOrNull() ?: 0,
            activeConnections = info?.active_cons?.toIntOrNull() ?: 0,
            allowedOutputFormats = info?.allowed_output_formats.orEmpty().joinToString(","),
        )
        val clock = answer.server_info
        val remoteServer = server.copy(
            timeZone = clock?.timezone ?: server.timeZone,
            timeStamp = clock?.timestamp_now ?: server.timeStamp,
            timeAsString = clock?.time_now ?: server.timeAsString,
        )
        return AccountInfo(user, remoteServer)
    }

    /** Stores [profile] as a new playlist under the next free id and returns it with that id. */
    suspend fun create(profile: Profile): Profile {
        val created = profile.copy(id = (playlists.getAll().maxOfOrNull { it.id } ?: 0L) + 1)
        playlists.update(created.entity, allowReplace = false)
        return created
    }

    /** Removes the playlist and its background work; with [upload] the cloud copy goes too. */
    suspend fun delete(id: Long, upload: Boolean) {
        val playlist = playlists.getAll().firstOrNull { it.id == id } ?: return
        playlists.delete(id)
        val scheduler: JobScheduler by Injector.di.instance()
        scheduler.onProfileDeleted(playlist, upload)
    }

    /** Stores [account]; with [reschedule] its background work is planned anew. */
    suspend fun update(account: CategoryEntity, reschedule: Boolean) {
        playlists.update(account, allowReplace = true)
        if (reschedule) {
            val scheduler: JobScheduler by Injector.di.instance()
            scheduler.onProfileChanged(account, false)
        }
    }

    /** The same login, as the pairing's submitProfile calls it. */
    suspend fun login(login: Credentials, server: Server): AccountInfo = fetchRemote(login, server)

    private companion object {
        const val ACTIVE = "Active"
    }
}
