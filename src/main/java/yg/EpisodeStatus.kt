package yg

/** The playback state of a series episode: where it was left. */
typealias EpisodeStatus = media.Playback
