/*
 * Keeps playback progress for episodes, channel tracks and movies in a Realm database, and also
 * sends it to a remote data source for episodes and movies. saveProgress builds one RealmPlayback
 * from the Progress, then branches on the Playable's type to wrap it in the matching user-data
 * entity inside a Realm write. The delete methods write through RealmTransactions rather than the
 * remote source: channel playback is reset and flagged, episode playback is only flagged, and
 * movie deletion is handed to a DeleteMoviePlayback operation. getPlayback reads from the remote
 * source instead.
 */
package fr.selleren.data.realm.repositories

import channels.ChannelPlaybackService
import contracts.PlaybackRepository
import fr.selleren.data.realm.entities.RealmChannelUserData
import fr.selleren.data.realm.entities.RealmEpisodeUserData
import fr.selleren.data.realm.entities.RealmFavorite
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.data.realm.entities.RealmPlayback
import fr.selleren.data.realm.entities.RealmSeriesUserData
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Playable
import fr.selleren.domain.entities.QueueItem
import fr.selleren.domain.entities.TrackItem
import cf.DiLookup
import model.Progress
import operations.DeleteMoviePlayback
import operations.EpisodeSourceLoader
import org.kodein.type.generic
import injection.Injector as AppHolder
import services.RemoteDataSource
import realmdb.RealmDatabase
import realmdb.RealmQueryHelper as RealmTransactions
import strings.StringDecryptor as StringDecoder
import sync.PlaybackSync
import datetime.Timestamp
import timing.TimeFactory

class RealmPlaybackRepository(
    private val database: RealmDatabase,
    private val remote: RemoteDataSource,
) : PlaybackRepository, PlaybackSync {

    override suspend fun saveProgress(playable: Playable, progress: Progress) {
        // The timestamp comes from TimeFactory given a decoded string. It is taken once, so every
        // branch stores the same updatedAt in milliseconds.
        val updatedAt = Timestamp(
            TimeFactory.create(
                StringDecoder.decode(
                    "ScKit-4218ce28a58c0d5a5a9afea26c6767ee3f1c5307ec782153b2d14d25d51d4098",
                    "ScKit-3974b721ac7110b8"
                )
            )
        ).toEpochMilli()
        // Position is stored as a Float and duration as milliseconds; segment and track keep only
        // their ids, or null when the Progress has none.
        val position = progress.position.toFloat()
        val timeMark = progress.duration.toMillis()
        val segment = progress.segment?.id
        val track = progress.track?.id
        val playback = RealmPlayback().apply {
            this@apply.updatedAt = updatedAt
            this@apply.position = position
            this@apply.duration = timeMark
            // Setting deleted to false means saving progress again replaces a playback that a
            // delete call had flagged.
            this@apply.deleted = false
            this@apply.segment = segment
            this@apply.track = track
        }
        // A QueueItem falls through with nothing sent or stored, so the playback built above is
        // dropped.
        when (playable) {
            is MediaEpisode -> {
                // sourceId is resolved from the series id before anything is written. The remote
                // update runs first, so if it throws, the Realm write below never happens.
                val sourceId = EpisodeSourceLoader(database).load(playable.seriesId)
                remote.updateEpisode(sourceId, playable.copy(progress = progress))
                val entity = RealmEpisodeUserData().apply {
                    id = playable.id
                    startTime = playable.seriesId
                    this.playback = playback
                }
                // The episode row and the series row change in one write, so they stay in step.
                RealmTransactions.write(database.realm) { transaction ->
                    transaction.insertOrUpdate(entity)
                    // The series' user data keeps its last episode's playback: its recently watched.
                    RealmTransactions.equalTo(transaction.where(RealmSeriesUserData::class.java), RealmSeriesUserData::id, sourceId)
                        .findFirst()?.playback = playback
                }
            }
            is MediaTrack -> {
                val episodeId = playable.id
                // The album becomes a RealmFavorite only when present; otherwise favorite is
                // written as null.
                val channelGenre = playable.album?.let { tag ->
                    RealmFavorite().apply {
                        addedAt = tag.addedAt.toEpochMilli()
                        order = tag.order
                    }
                }
                val entity = RealmChannelUserData().apply {
                    id = episodeId
                    trackNumber = playable.trackNumber
                    this.playback = playback
                    favorite = channelGenre
                    explicit = playable.explicit
                }
                RealmTransactions.write(database.realm) { transaction -> transaction.insertOrUpdate(entity) }
            }
            is TrackItem -> {
                // Movies go to the remote source before Realm, as episodes do, while channel
                // tracks above are stored only locally.
                remote.updateMovie(playable.copy(progress = progress))
                val movieGenre = playable.genre?.let { tag ->
                    RealmFavorite().apply {
                        addedAt = tag.addedAt.toEpochMilli()
                        order = tag.order
                    }
                }
                val entity = RealmMovieUserData().apply {
                    id = playable.id
                    downloaded = playable.downloaded
                    favorite = movieGenre
                    this.playback = playback
                }
                RealmTransactions.write(database.realm) { transaction -> transaction.insertOrUpdate(entity) }
            }

            is QueueItem -> {}
        }
    }

    override suspend fun deleteChannelPlayback(episodeId: Long): MediaTrack {
        // Replaces the stored playback of the channel with an empty one marked as deleted.
        RealmTransactions.write(database.realm) { transaction ->
            val existing = transaction.where(RealmChannelUserData::class.java).apply {
                RealmTransactions.equalTo(this, RealmChannelUserData::id, episodeId)
            }.findAll()
            // Every row matching the id gets a fresh playback with zero position and duration and
            // no segment or track, unlike deleteEpisodePlayback, which only sets the flag.
            existing.forEach { data ->
                data.playback = RealmPlayback().apply {
                    updatedAt = Timestamp(
                        TimeFactory.create(
                            StringDecoder.decode(
                                "ScKit-9226ed6d110770bb24afaae6f924cd46eb15fad70c7f07c4900d757e46488a97",
                                "ScKit-abfc889883614468"
                            )
                        )
                    ).toEpochMilli()
                    position = 0f
                    duration = 0L
                    deleted = true
                    segment = null
                    track = null
                }
            }
            transaction.insertOrUpdate(existing)
        }
        // The service is resolved lazily through DI on its first use below, which comes after the
        // write has finished, and its loadChannel result for the same id is returned.
        val service: ChannelPlaybackService by DiLookup.instance(
            AppHolder.di,
            generic<ChannelPlaybackService>(),
            null
        )
        return service.loadChannel(episodeId)
    }

    override suspend fun deleteMoviePlayback(id: Long) {
        // The whole deletion is the DeleteMoviePlayback operation, run as the body of the write.
        RealmTransactions.write(database.realm, DeleteMoviePlayback(id))
    }

    /**
     * Unlike the other methods, this reads from the remote source and passes its nullable result
     * straight through.
     */
    override suspend fun getPlayback(id: Long): MediaTrack? = remote.get(MediaTrack::class.java, id)

    /**
     * Position and duration are kept; rows without a playback are skipped by the safe call, and
     * the series user data is left unchanged.
     */
    override suspend fun deleteEpisodePlayback(id: Long) {
        RealmTransactions.write(database.realm) { transaction ->
            RealmTransactions.equalTo(transaction.where(RealmEpisodeUserData::class.java), RealmEpisodeUserData::id, id)
                .findAll().forEach { it.playback?.deleted = true }
        }
    }
}

// The remote copy of an item carries the progress as its playback.
private fun MediaEpisode.copy(progress: Progress) = copy(playback = progress.playback)

/**
 * Movie counterpart of the episode mapping, used before remote.updateMovie.
 */
private fun TrackItem.copy(progress: Progress) = copy(playback = progress.playback)

