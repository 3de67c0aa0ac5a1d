package playlists

// The names under which this package's callers know classes that live elsewhere.
typealias Playlist = yg.CategoryEntity
typealias PlaylistSource = yg.AccountInfo
typealias PlaylistRepository = ah.CategoryRepository
