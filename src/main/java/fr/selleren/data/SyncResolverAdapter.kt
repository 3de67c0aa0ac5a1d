package fr.selleren.data

import account.AccountRepository
import ah.CategoryRepository
import android.content.Context
import ch.PageRange
import cloud.CloudStore
import datetime.Timestamp
import dh.DataStore
import fr.selleren.data.realm.entities.RealmEpisodeUserData
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.data.realm.entities.RealmPlayback
import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.SyncEntities
import fr.selleren.domain.resolvers.SyncResolver
import fr.selleren.domain.utils.idRange
import injection.inject
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import java.io.File
import java.time.Instant
import realmdb.RealmDatabase
import realmdb.RealmQueryHelper
import realmdb.equalTo
import yg.AccountInfo
import yg.CategoryEntity
import yg.CategoryType
import yg.ChannelGroupEntry
import yg.ChannelGroupKey

/**
 * The signed-in account's cloud data: its user document (SyncEntities.User, under the account's id)
 * in the cloud store. Favourite channels, channel groups, the positions reached in movies and
 * episodes and the linked playlists (under their local id, their account in the address) go up from
 * the local store and come back down on sync; a deleted playlist goes to deletedPlaylists.
 */
class SyncResolverAdapter : SyncResolver {
    private val accounts: AccountRepository by inject()
    private val context: Context by inject()
    private val channels: ChannelResolver by inject()
    private val playlists: CategoryRepository by inject()
    private val database: RealmDatabase by inject()
    private val store: DataStore by inject()
    private val cloud by lazy { CloudStore(File(context.filesDir, "cloud")) }

    private fun document(uid: String) = cloud.get(uid, SyncEntities.User::class.java)
        ?: SyncEntities.User(uid, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    /** Rewrites the signed-in account's document; with no account there is none. */
    private fun update(change: (SyncEntities.User) -> SyncEntities.User) {
        val uid = accounts.observeAccount().value?.id ?: return
        cloud.set(uid, change(document(uid)))
    }

    private fun playlistOf(id: Long) = playlists.getAll().firstOrNull { id in it.idRange() }?.id.toString()

    /** A position kept in Realm, as the document keeps it: percent of the item, time reached. */
    private fun pending(type: SyncEntities.ContentType, contentId: Long, episodeId: Long, playback: RealmPlayback) =
        SyncEntities.PendingContent(playlistOf(contentId), Instant.ofEpochMilli(playback.updatedAt), playback.deleted, type,
            contentId, episodeId, playback.position * 100, playback.duration)

    override suspend fun canSync(): Result<Boolean> =
        Result.success(accounts.observeAccount().value != null)

    /**
     * Fails without a signed-in account; with one, its favourites, groups and playlists (not deleted)
     * join the local ones (a local playlist of the same id stays), and so do its positions in
     * movies and episodes where none is kept (as played, the latest first in the watched rows).
     */
    override suspend fun sync(): Result<Unit> = runCatching {
        val uid = accounts.observeAccount().value?.id ?: throw IllegalStateException("No cloud account is signed in")
        val user = document(uid)
        channels.dataSource.addFavorites(user.favorites.filter { it.isFavorite }.map { it.contentId }.toSet())
        for (group in user.groups) {
            val entry = ChannelGroupEntry(ChannelGroupKey.Custom(group.id), group.name, Timestamp(group.lastModificationDate), false)
            if (group.isDeleted) channels.dataSource.deleteGroup(entry)
            else channels.dataSource.addMultipleToGroup(entry, group.items.filterNot { it.isRemoved }.map { it.id }.toSet())
        }
        for (playlist in user.playlists.filterNot { it.id in user.deletedPlaylists }) {
            val url = Url(playlist.url)
            val account = AccountInfo(User(url.user.orEmpty(), url.password.orEmpty(), true, 0L, 0, 0, ""), Server(url.host, url.port, url.protocol))
            playlists.update(CategoryEntity(playlist.id.toLong(), playlist.name, CategoryType.Extended, account), allowReplace = false)
        }
        // The positions go where the player keeps them, by content id: the movies and episodes may be downloaded later.
        RealmQueryHelper.write(database.realm) { realm ->
            for (content in user.pending.filterNot { it.isDeleted }) {
                val playback = RealmPlayback().apply {
                    updatedAt = content.date.toEpochMilli(); position = content.percent / 100; duration = content.positionInMilliseconds
                }
                if (content.type == SyncEntities.ContentType.Movie) {
                    val data = realm.where(RealmMovieUserData::class.java).equalTo(RealmMovieUserData::id, content.contentId).findFirst()
                        ?: RealmMovieUserData().apply { id = content.contentId }
                    if (data.playback != null) continue
                    realm.insertOrUpdate(data.apply { this.playback = playback })
                } else {
                    val data = realm.where(RealmEpisodeUserData::class.java).equalTo(RealmEpisodeUserData::id, content.episodeId).findFirst()
                        ?: RealmEpisodeUserData().apply { id = content.episodeId; startTime = content.contentId }
                    if (data.playback != null) continue
                    realm.insertOrUpdate(data.apply { this.playback = playback })
                }
                store.markWatched(content.contentId, content.date.toEpochMilli())
            }
        }
    }

    override suspend fun uploadPlaylist(playlist: CategoryEntity) {
        val (user, server) = playlist.config
        val url = URLBuilder(server.protocol, server.host, server.port, user.userName, user.password).buildString()
        val id = playlist.id.toString()
        val now = Instant.now()
        update { doc ->
            val added = doc.playlists.firstOrNull { it.id == id }?.addDate ?: now
            doc.copy(playlists = doc.playlists.filterNot { it.id == id } + SyncEntities.Playlist(id, playlist.name, url, added, now),
                deletedPlaylists = doc.deletedPlaylists - id)
        }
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
        val movies = database.realm.where(RealmMovieUserData::class.java).findAll()
            .mapNotNull { data -> data.playback?.let { pending(SyncEntities.ContentType.Movie, data.id, 0L, it) } }
        val episodes = database.realm.where(RealmEpisodeUserData::class.java).findAll()
            .mapNotNull { data -> data.playback?.let { pending(SyncEntities.ContentType.Series, data.startTime, data.id ?: 0L, it) } }
        update { it.copy(pending = movies + episodes) }
    }

    override suspend fun deletePlaylist(id: String) = update {
        it.copy(playlists = it.playlists.filterNot { playlist -> playlist.id == id }, deletedPlaylists = it.deletedPlaylists - id + id)
    }
}
