package fr.selleren.domain.entities

// The names under which this package's callers know classes that live elsewhere.
/** What a replay hands the player: the programme to play, as the catch-up screens queue it. */
typealias LiveContext = QueueItem
typealias Channel = MediaTrack
typealias Movie = TrackItem
