package fr.selleren.data

import account.AccountRepository
import ah.CategoryRepository
import android.content.Context
import ch.PageRange
import cloud.CloudStore
import datetime.LocalDateTime2
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.SyncEntities
import fr.selleren.domain.resolvers.SyncResolver
import fr.selleren.domain.utils.idRange
import injection.inject
import java.io.File
import java.time.Instant
import yg.CategoryEntity
import yg.ChannelGroupEntry
import yg.ChannelGroupKey

/**
 * The signed-in account's cloud data: its user document (SyncEntities.User, under the account's id)
 * in the cloud store. Favourite channels and channel groups go up from the local store and come back
 * down on sync; playback, playlists and deletions are not kept in the cloud here.
 */
class SyncResolverAdapter : SyncResolver {
    private val accounts: AccountRepository by inject()
    private val context: Context by inject()
    private val channels: ChannelResolver by inject()
    private val playlists: CategoryRepository by inject()
    private val cloud by lazy { CloudStore(File(context.filesDir, "cloud")) }

    private fun document(uid: String) = cloud.get(uid, SyncEntities.User::class.java)
        ?: SyncEntities.User(uid, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    /** Rewrites the signed-in account's document; with no account there is none. */
    private fun update(change: (SyncEntities.User) -> SyncEntities.User) {
        val uid = accounts.observeAccount().value?.id ?: return
        cloud.set(uid, change(document(uid)))
    }

    private fun playlistOf(id: Long) = playlists.getAll().firstOrNull { id in it.idRange() }?.id.toString()

    override suspend fun canSync(): Result<Boolean> =
        Result.success(accounts.observeAccount().value != null)

    /** Fails without a signed-in account; with one, its favourites and groups join the local ones. */
    override suspend fun sync(): Result<Unit> = runCatching {
        val uid = accounts.observeAccount().value?.id ?: throw IllegalStateException("No cloud account is signed in")
        val user = document(uid)
        channels.dataSource.addFavorites(user.favorites.filter { it.isFavorite }.map { it.contentId }.toSet())
        for (group in user.groups) {
            val entry = ChannelGroupEntry(ChannelGroupKey.Custom(group.id), group.name, LocalDateTime2(group.lastModificationDate), false)
            if (group.isDeleted) channels.dataSource.deleteGroup(entry)
            else channels.dataSource.addMultipleToGroup(entry, group.items.filterNot { it.isRemoved }.map { it.id }.toSet())
        }
    }

    override suspend fun uploadPlaylist(playlist: CategoryEntity) {
    }

    override suspend fun uploadFavorites() {
        val now = Instant.now()
        val favorites = channels.dataSource.favorites(PageRange.DEFAULT)
            .map { SyncEntities.FavoriteContent(playlistOf(it.id), true, now, SyncEntities.ContentType.Live, it.id) }
        update { it.copy(favorites = favorites) }
    }

    override suspend fun uploadGroups() {
        val groups = channels.getAllGroups().map { entry ->
            val date = entry.updatedAt.value
            val items = channels.dataSource.findByGroupName(entry.key.asString())
                .map { SyncEntities.ItemInGroup(it.id, playlistOf(it.id), date, false) }
            SyncEntities.Group(entry.key.asString(), entry.name, SyncEntities.ContentType.Live, date, date, items, false)
        }
        update { it.copy(groups = groups) }
    }

    override suspend fun uploadPlaybacks() {
    }

    override suspend fun deletePlaylist(id: String) {
    }
}
