package models

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryEntity = yg.CategoryEntity
typealias Identifiable = model.Identifiable
typealias SettingItem = fr.selleren.domain.entities.VodItem
typealias Category = yg.Category
typealias Series = fr.selleren.domain.entities.SeriesEntry
typealias RowItem = model.Identifiable
typealias VodItem = fr.selleren.domain.entities.VodItem
typealias ViewState = d7.ViewState
typealias ChannelWithEpg = d7.ChannelWithEpg
typealias SessionInfo = yg.AccountInfo
typealias Credentials = model.Credentials
typealias Program = Channel
