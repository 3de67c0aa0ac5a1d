package services

// The names under which this package's callers know classes that live elsewhere.
typealias ResolverFactory = eh.ResolverFactory
typealias TmdbMovieService = eh.TmdbMovieService
typealias RemoteDataSource = dh.DataStore
typealias ContentRepository = state.AppState

/** The current playlist, as the catch-up tab follows it. */
fun ContentRepository.contentFlow() = selectedItem
typealias CategoryRepository = ah.CategoryRepository
typealias ReplayResolver = ah.ReplayResolver
