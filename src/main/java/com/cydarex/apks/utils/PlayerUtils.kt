package com.cydarex.apks.utils

import com.cydarex.apks.utils.player.getNext
import com.cydarex.apks.utils.player.hasNext
import fr.selleren.domain.entities.MediaEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** Runs a load off the main thread and returns its result. */
suspend fun <T> execute(block: suspend CoroutineScope.() -> T): T = io(block)

/** The flow that [source] makes, made when it is collected. */
fun <T> resolveFlow(source: suspend () -> Flow<T>): Flow<T> = flow { emitAll(source()) }

/** The episode after [episode] in its series, or null when it is the last one. */
suspend fun findNextEpisode(episode: MediaEpisode): MediaEpisode? =
    if (hasNext(episode)) getNext(episode) else null
