@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.cydarex.apks.scenes.vod_details

import content.ContentRef
import datetime.Timestamp
import fr.selleren.data.realm.entities.RealmFavorite
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.data.realm.entities.RealmSeriesUserData
import data.DetailsPage
import details.TrackMetaData
import details.VodExtras
import dh.DataStore
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import gh.AppPreferences
import androidx.lifecycle.ViewModel
import injection.Injector
import injection.inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.time.Instant
import logging.AppLogger
import model.Genre
import metadata.MovieDataSource
import org.kodein.di.Instance
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import realmdb.RealmDatabase
import realmdb.RealmQueryHelper
import realmdb.equalTo
import v6.SourceManager
import yg.Category

/**
 * The details page of a movie or a series: the item, then TMDB's extras, then (movies) what the
 * probe finds of the stream; the rows are built again after each step.
 */
class VodDetailsViewModel : ViewModel() {
    val item = MutableStateFlow<Result<VodItem>?>(null)
    val extras = MutableStateFlow<VodExtras?>(null)
    val meta = MutableStateFlow<TrackMetaData?>(null)

    /** The rows last built; null when building them failed. */
    val pager = MutableStateFlow<DetailsPage?>(null)

    /** The season whose episodes show. */
    val season = MutableStateFlow<Long?>(null)

    private val movies: MovieResolver by Injector.di.Instance(MovieResolverTypeReference().token())
    private val series: SeriesResolver by Injector.di.Instance(SeriesResolverTypeReference().token())
    private val store: DataStore by inject()
    private val preferences: AppPreferences by inject()

    suspend fun load(ref: ContentRef, refresh: Boolean) {
        extras.value = null
        meta.value = null
        val loaded = runCatching {
            when (ref.type) {
                Category.CategoryKey.Movies -> movies.getMovie(ref.id, refresh)
                Category.CategoryKey.Series -> series.getSeries(ref.id, refresh)
                Category.CategoryKey.Live -> throw IllegalArgumentException("channel ${ref.id}")
            }
        }
        item.value = loaded
        season.value = (loaded.getOrNull() as? SeriesEntry)?.seasons?.firstOrNull()
        refreshRows()
        val vod = loaded.getOrNull() ?: return
        // TMDB's extras need the id the playlist gives the title; without it there are none.
        extras.value = runCatching { fetchExtras(vod) }.onFailure { AppLogger.log(cause = it) }.getOrNull()
        refreshRows()
        if (vod is TrackItem) {
            val probe: MovieDataSource by inject()
            meta.value = runCatching { probe.getData(vod) }.onFailure { AppLogger.log(cause = it) }.getOrNull()
            refreshRows()
        }
    }

    /**
     * Makes the item a favourite, or no longer one, in its user data in Realm, where the favourites
     * lists read it (and, for a movie, in its stored copy's tag, which saving its playback writes
     * back there); the lists and the rows follow.
     */
    suspend fun toggleFavorite() {
        val vod = item.value?.getOrNull() ?: return
        val favorite = if (vod.favorite?.isFavorite == true) null else RealmFavorite().apply { addedAt = System.currentTimeMillis() }
        val database: RealmDatabase by inject()
        RealmQueryHelper.write(database.realm) { realm ->
            when (vod) {
                is TrackItem -> realm.insertOrUpdate((realm.where(RealmMovieUserData::class.java).equalTo(RealmMovieUserData::id, vod.id).findFirst()
                    ?: RealmMovieUserData().apply { id = vod.id }).apply { this.favorite = favorite })
                is SeriesEntry -> realm.insertOrUpdate((realm.where(RealmSeriesUserData::class.java).equalTo(RealmSeriesUserData::id, vod.id).findFirst()
                    ?: RealmSeriesUserData().apply { id = vod.id }).apply { this.favorite = favorite })
            }
        }
        store.get(TrackItem::class.java, vod.id)?.let { movie ->
            store.put(TrackItem::class.java, movie.id, movie.copy(genre = favorite?.let { Genre(Timestamp(Instant.ofEpochMilli(it.addedAt))) }))
        }
        val sources: SourceManager by inject()
        sources.favoritesChanges.value++
        refreshRows()
    }

    private suspend fun fetchExtras(vod: VodItem): VodExtras? {
        val type = if (vod is TrackItem) TrackItem::class.java else yg.Series::class.java
        val tmdbId = store.tmdbIdOf(type, vod.id) ?: return null
        if (vod !is TrackItem) return null
        val data = movies.localSource.fetchDetails(tmdbId.toString()).first()
        fun stored(results: List<fr.selleren.domain.tmdb.models.GetVodDetailsResult>?) =
            results.orEmpty().mapNotNull { it.id?.let { id -> store.findByTmdbId(TrackItem::class.java, id) } }
        // The VOD interface settings: a row switched off gets no items, so it isn't built.
        val show = preferences.vodInterface
        return VodExtras(data.credits?.cast?.takeIf { show.showActors }, stored(data.similar?.results?.takeIf { show.showSimilar }),
            stored(data.recommendations?.results?.takeIf { show.showRecommendations }))
    }

    private suspend fun refreshRows() {
        flow { emit(DetailsPage(buildRows(item.value, extras.value, meta.value, (item.value?.getOrNull() as? SeriesEntry)?.seasons))) }
            .catch { with(RefreshCollector(this@VodDetailsViewModel)) { invoke(it) } }
            .collect { RefreshFinalizer(this).invoke(it) }
    }
}

/** The Kodein token of the type one of this package's *TypeReference classes captures. */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> TypeReference<T>.token() = typeToken(superType) as TypeToken<T>
