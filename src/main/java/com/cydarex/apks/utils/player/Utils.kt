/*
 * Loads the episode's series through the injected SeriesResolver and finds the episode by id in
 * one flat episode list; each function repeats that lookup.
 */
package com.cydarex.apks.utils.player

import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.resolvers.SeriesResolver
import injection.Injector
import org.kodein.di.Instance

/** The episode that follows [episode]: the next one of its season, else the first of the next season. */
suspend fun getNext(episode: MediaEpisode): MediaEpisode? {
    val resolver: SeriesResolver by Injector.di.Instance(token(SeriesResolverTypeReference()), null)
    val episodes = resolver.getSeries(episode.seriesId, false).episodes
    val index = episodes.indexOfFirst { it.id == episode.id }
    // An unknown id (-1) gives null, and getOrNull gives null after the last episode.
    return if (index < 0) null else episodes.getOrNull(index + 1)
}

suspend fun hasNext(episode: MediaEpisode): Boolean {
    val resolver: SeriesResolver by Injector.di.Instance(token(SeriesResolverTypeReference()), null)
    val episodes = resolver.getSeries(episode.seriesId, false).episodes
    val index = episodes.indexOfFirst { it.id == episode.id }
    // With three episodes lastIndex is 2, so only indices 0 and 1 have a next.
    return index >= 0 && index < episodes.lastIndex
}
