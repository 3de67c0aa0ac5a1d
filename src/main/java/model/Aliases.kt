package model

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryEntity = yg.CategoryEntity
typealias Channel = models.Channel
typealias Connection = yg.AccountInfo
typealias Epg = models.Channel
typealias Login = model.Credentials
typealias Session = yg.AccountInfo
typealias SeasonItem = fr.selleren.domain.xtream.models.XtreamCodesApiSeason
typealias ChannelWithEpg = d7.ChannelWithEpg
typealias SeriesHolder = c8.SeriesHolder
