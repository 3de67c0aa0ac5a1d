package com.cydarex.apks.scenes.vod_player

// The names under which this package's callers know classes that live elsewhere.
typealias MediaKindMap = state.ControlsVisibility
