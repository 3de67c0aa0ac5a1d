package yg

// The names under which this package's callers know classes that live elsewhere.
typealias Album = model.Album
typealias Channel = models.Channel
typealias Credentials = model.Credentials
typealias Identifiable = model.Identifiable
typealias MediaItem = model.Identifiable
typealias Progress = model.Progress
typealias SeriesDetails = fr.selleren.domain.entities.SeriesEntry
typealias VodItem = fr.selleren.domain.entities.VodItem
