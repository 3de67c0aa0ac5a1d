/*
 * Whenever the details, the current playable or the selected item changes, builds a title and
 * subtitle pair and passes it to a title delayer, and a newer pair cancels unfinished handling of
 * the previous one. A queue item's title is its label, and any other playable's title is the
 * formatted details name. A decoded fallback is used when either of these is null.
 */
package com.cydarex.apks.scenes.vod_player

import com.smartplay.nextv.R
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.QueueItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import strings.StringDecryptor as StringDecoder
import titles.formatTitle

class TitleCollectionJob(private val fragment: VodPlayerFragment, private val model: VodPlayerViewModel) {
    suspend fun run() {
        combine(model.details, model.currentPlayable, model.selectedItem) { details, playable, selected ->
            val title = when (playable) {
                is QueueItem -> playable.label
                else -> formatTitle(details?.name, false)
            } ?: StringDecoder.decode("ScKit-fbda890b37ffb76be694b40a69491834", "ScKit-8a21e6be9ff9e641")
            // A selected episode's season, episode number and title take priority over a queue
            // item's creator source.
            title to when {
                selected is MediaEpisode -> fragment.getString(
                    R.string.season_episode,
                    selected.seasonNumber,
                    selected.episodeNumber
                ) + StringDecoder.decode("ScKit-4cd2e6a5e7e221309488b00648848761", "ScKit-8a21e6be9ff9e641") + selected.title

                playable is QueueItem -> playable.creator.source
                else -> null
            }
        }.collectLatest(TitleDelayer(fragment)::emit)
    }
}
