package metadata

import fr.selleren.domain.entities.TrackItem

/**
 * Reads the technical metadata (resolution, frame rate, audio and subtitle tracks) of a movie's
 * stream.
 */
interface MovieDataSource {
    suspend fun getData(track: TrackItem): MetaData
}
