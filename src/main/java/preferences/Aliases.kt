package preferences

// The names under which this package's callers know classes that live elsewhere.
typealias AppPreferences = gh.AppPreferences
typealias SettingsStore = gh.AppPreferences
typealias EventKey<T> = gh.EventKey<T>
typealias PreferenceKey<T> = gh.EventKey<T>
typealias DisplayMode = gh.DisplayMode
typealias StoreProvider = core.ProviderInfo
typealias StoreType = core.ProviderOwner
