/*
 * Downloads one content kind of a playlist from its Xtream server into a file, then imports that
 * file into the DataStore; CategorySource does the same job for the live, movie and series
 * category lists. ContentDownloader needs download (or fetch) to run before importFile (or parse),
 * because the import reads the file the download wrote. During the import, each JSON object
 * becomes a MediaTrack, TrackItem or Series under a global id from plusRangeStart, and is put in
 * the store under its global category id. Programme-guide files skip that path and go whole to
 * EpgRepository, and live channels are also collected and handed to ChannelRepository at the end.
 */
package fr.selleren.domain.resolvers.utils

import ah.ChannelRepository
import datetime.Timestamp
import dh.DataStore
import eh.EpgRepository
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.utils.plusRangeStart
import injection.inject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import model.Album
import xtream.LiveCategoriesRoute
import xtream.LiveStreamsRoute
import xtream.XtreamClient
import xtream.SeriesCategoriesRoute
import xtream.SeriesListRoute
import xtream.VodCategoriesRoute
import xtream.VodStreamsRoute
import xtream.XmltvRoute
import xtream.XtreamJson
import xtream.XtreamRoute
import xtream.download
import xtream.request
import yg.AccountInfo
import yg.Category
import yg.CategoryEntity
import yg.Series
import java.io.File
import java.time.Instant

/**
 * Downloads one kind of a playlist's content from its IPTV server into a file, and imports that
 * file into the store. Stored ids are global: the playlist's range start plus the server's id.
 */
class ContentDownloader(private val kind: Kind, private val store: DataStore) {
    /**
     * Each kind brings its server route, and its lowercased name starts the downloaded file's
     * name.
     */
    enum class Kind(val route: XtreamRoute) {
        Live(LiveStreamsRoute()),
        Movies(VodStreamsRoute()),
        Series(SeriesListRoute),
        Epg(XmltvRoute),
    }

    private val storage: XtreamClient by inject()

    /**
     * The file is named from the kind and playlist id: Live for playlist 4 gives "live_4". A null
     * connection makes requireNotNull throw IllegalArgumentException before any request.
     */
    suspend fun download(playlist: CategoryEntity, connection: AccountInfo?): File =
        storage.download(kind.route, requireNotNull(connection), "${kind.name.lowercase()}_${playlist.id}")

    /** The same two under InitialSyncWorker's names; the password is the playlist account's own. */
    suspend fun fetch(playlist: CategoryEntity, password: String): File = download(playlist, playlist.account)

    suspend fun parse(file: File, playlist: CategoryEntity) = importFile(file, playlist)

    /**
     * Reads the downloaded file, turns each entry into a stored item under global ids, and for
     * live channels also fills ChannelRepository.
     */
    suspend fun importFile(file: File, playlist: CategoryEntity) {
        if (kind == Kind.Epg) {
            val repository: EpgRepository by inject()
            repository.save(file, playlist)
            return
        }
        // The whole file is read into memory and must be a JSON array of objects, or
        // jsonArray/jsonObject throw.
        val items = Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonObject }
        val channels = mutableMapOf<MediaTrack, Set<Long>>()
        for (json in items) {
            // Entries without a readable category_id are skipped; category 5 of playlist 2 becomes
            // 20,000,005.
            val categoryId = plusRangeStart(json.long("category_id") ?: continue, playlist)
            when (kind) {
                Kind.Live -> XtreamJson.channel(json).let { channel ->
                    val id = plusRangeStart(channel.stream_id?.toLongOrNull() ?: continue, playlist)
                    // The server gives seconds; multiplying by 1000 stores milliseconds, and a
                    // missing or non-numeric value stores 0.
                    val addedAt = (channel.added?.toLongOrNull() ?: 0L) * 1000
                    // downloaded and addedAt carry the catch-up: whether the server keeps the
                    // channel's archive, and for how many days.
                    val track = MediaTrack(id, null, false, null, 0L, channel.name, channel.num?.toLong() ?: 0L,
                        channel.stream_icon, channel.epg_channel_id, null, channel.tv_archive == 1,
                        (channel.tv_archive_duration ?: 0).toLong())
                    store.put(MediaTrack::class.java, id, track, setOf(categoryId), addedAt)
                    // Each track is collected with its category so ChannelRepository gets the same
                    // set that went into the store.
                    channels[track] = setOf(categoryId)
                }
                Kind.Movies -> XtreamJson.vod(json).let { vod ->
                    val id = plusRangeStart(vod.stream_id?.toLong() ?: continue, playlist)
                    // A missing added date becomes the epoch.
                    val added = Timestamp(Instant.ofEpochSecond(vod.added ?: 0L))
                    // The last argument is the TMDB id; a missing or non-numeric tmdb_id stores
                    // null.
                    store.put(
                        TrackItem::class.java, id,
                        TrackItem(id, added, 0L, vod.name.orEmpty(), null, Album(), vod.rating?.toDoubleOrNull(),
                            null, false, null, null, null, vod.stream_icon, vod.plot, null,
                            vod.container_extension.orEmpty(), null, false, false, null, vod.added, null),
                        setOf(categoryId), (vod.added ?: 0L) * 1000, vod.tmdb_id?.toLongOrNull(),
                    )
                }
                Kind.Series -> {
                    // series_id may come as a JSON number or a quoted string; long() reads both.
                    val id = plusRangeStart(json.long("series_id") ?: continue, playlist)
                    store.put(
                        Series::class.java, id,
                        Series(id, json.string("name").orEmpty(), categoryId, json.string("cover"), json.string("plot")),
                        setOf(categoryId), tmdbId = (json.string("tmdb") ?: json.string("tmdb_id"))?.toLongOrNull(),
                    )
                }
                // The Epg file returned before this loop; this branch only makes the when cover
                // every kind.
                Kind.Epg -> Unit
            }
        }
        // Live channels are kept in Realm too, where the channel and programme-guide queries read them.
        if (kind == Kind.Live) {
            val repository: ChannelRepository by inject()
            repository.saveChannels(playlist, channels)
        }
    }

    /** The stored programmes of a channel (the guide that the Epg download imported). */
    suspend fun loadPrograms(channelId: Long): List<models.Channel> {
        val repository: EpgRepository by inject()
        return repository.findByChannelId(channelId)
    }

    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.content
    /**
     * Takes a JSON number, or a string holding one: 12 and "12" both give 12, while "abc" gives
     * null.
     */
    private fun JsonObject.long(key: String) = this[key]?.jsonPrimitive?.let { it.longOrNull ?: it.content.toLongOrNull() }
}

/** Fetches a playlist's live, movie and series categories from its IPTV server and stores them. */
class CategorySource(private val repository: ChannelRepository) {
    private val storage: XtreamClient by inject()

    /**
     * The three category lists are requested one after another; a failing request ends the call
     * with no map.
     */
    suspend fun fetch(force: Boolean, connection: AccountInfo): Map<Category.CategoryKey, List<xtream.XtreamCategory>> =
        mapOf(
            Category.CategoryKey.Live to XtreamJson.categories(storage.request(LiveCategoriesRoute, connection)),
            Category.CategoryKey.Movies to XtreamJson.categories(storage.request(VodCategoriesRoute, connection)),
            Category.CategoryKey.Series to XtreamJson.categories(storage.request(SeriesCategoriesRoute, connection)),
        )

    suspend fun store(playlist: CategoryEntity, categories: Map<Category.CategoryKey, List<xtream.XtreamCategory>>) {
        for ((key, list) in categories) {
            // Categories whose id isn't numeric are dropped, and for repeated ids toMap keeps the
            // last name.
            repository.saveCategories(key, playlist, list.mapNotNull { c -> c.id.toLongOrNull()?.let { it to c.name } }.toMap())
        }
    }
}
