/*
 * Flags the current VOD item as having bad metadata, then reloads it. Each kind of item gets its
 * own resolver, fetched lazily from the app's Kodein container. That resolver's default resolver
 * then removes a copy of the item marked badMetadata.
 */
package com.cydarex.apks.scenes.vod_details

import app.AppHolder

import content.ContentRef

import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver

import media.Category
import media.SeriesItem

import org.kodein.di.Instance
import org.kodein.type.generic

suspend fun VodDetailsViewModel.reportBadMetaData() {
    // If item is unset or getOrNull yields null, nothing is reported or reloaded.
    val vodItem = item.value?.getOrNull() ?: return
    // Store the entry flagged as having bad metadata, then reload it
    when (vodItem) {
        is TrackItem -> {
            val movieResolver: MovieResolver by
                AppHolder.instance.appComponent.Instance(generic<MovieResolver>(), null)
            movieResolver.defaultResolver.remove(vodItem.copy(badMetadata = true))
        }
        is SeriesItem -> {
            val seriesResolver: SeriesResolver by
                AppHolder.instance.appComponent.Instance(generic<SeriesResolver>(), null)
            seriesResolver.defaultResolver.remove(vodItem.copy(badMetadata = true))
        }
    }

    // Any item that is not a TrackItem reloads as Series, even one that neither branch above
    // matched.
    load(ContentRef(
        vodItem.id,
        if (vodItem is TrackItem) Category.Type.Movies else Category.Type.Series
    ), true)
}
