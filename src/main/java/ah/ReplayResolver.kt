package ah

import models.Channel

/**
 * Resolves the replay (catch-up) stream URL of a programme: start is the channel's global id,
 * channel the programme to replay. Its implementation is ReplayResolverAdapter.
 */
interface ReplayResolver {
    suspend operator fun invoke(start: Long, channel: Channel): String

    /** The same, as Playable calls it. */
    suspend fun resolveUrl(start: Long, channel: Channel): String = invoke(start, channel)

    /** The same, as live TV's replay calls it. */
    suspend fun replayUrl(start: Long, channel: Channel): String = invoke(start, channel)
}
