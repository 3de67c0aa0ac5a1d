/*
 * Adapts a PlaybackDataSource to PlaybackResolver. Saving progress checks a per-kind preference
 * flag, writes to the data source, then schedules a playback sync job for tracks, track items and
 * episodes. Deleting episode playback also schedules that sync after the delete. Collaborators are
 * fetched lazily from the AppHolder DI container.
 */
package fr.selleren.domain.resolvers

import ah.PlaybackDataSource
import ah.PlaybackResolver
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Playable
import fr.selleren.domain.entities.QueueItem
import fr.selleren.domain.entities.TrackItem
import gh.AppPreferences
import gh.JobScheduler
import org.kodein.di.instance
import yg.Progress
import zg.AppHolder

class PlaybackResolverAdapter(
    private val dataSource: PlaybackDataSource
) : PlaybackResolver {
    override suspend fun saveProgress(
        playable: Playable,
        progress: Progress
    ) {
        // The delegate resolves the preferences on first read, inside the when below.
        val preferences: AppPreferences by AppHolder.di.instance()
        // Progress is only stored when the preferences allow it for this kind of playable
        when (playable) {
            is MediaTrack -> if (!preferences.trackProgressEnabled) return
            is TrackItem -> if (!preferences.trackItemProgressEnabled) return
            is MediaEpisode -> if (!preferences.episodeProgressEnabled) return
            is QueueItem -> Unit
        }

        // QueueItem reaches this write whatever the preferences are.
        dataSource.saveProgress(playable, progress)

        val jobScheduler: JobScheduler by AppHolder.di.instance()
        // Queue items are saved but never trigger a sync job.
        when (playable) {
            is MediaTrack,
            is TrackItem,
            is MediaEpisode -> {
                jobScheduler.schedule(
                    JobScheduler.JobRequestKind.Sync.Playback, false
                )
            }

            is QueueItem -> return
        }
    }

    override suspend fun getPlayback(id: Long): MediaTrack? =
        dataSource.getPlayback(id)

    override suspend fun deleteEpisodePlayback(id: Long) {
        // The delete runs before the sync is scheduled, so the sync job runs after the removal.
        dataSource.deleteEpisodePlayback(id)

        val jobScheduler: JobScheduler by AppHolder.di.instance()
        jobScheduler.schedule(
            JobScheduler.JobRequestKind.Sync.Playback,
            false,
        )
    }
}
