package player

// The names under which this package's callers know classes that live elsewhere.
typealias PlayerController = com.cydarex.apks.utils.player.ExoPlayerController
