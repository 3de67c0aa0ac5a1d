package model

/** The playback state of a VOD track: where it was left. */
typealias Status = media.Playback
