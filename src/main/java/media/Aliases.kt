package media

// The names under which this package's callers know classes that live elsewhere.
typealias SettingItem = fr.selleren.domain.entities.VodItem
typealias SeriesEntry = fr.selleren.domain.entities.SeriesEntry
typealias RowItem = model.Identifiable
typealias Category = yg.Series
