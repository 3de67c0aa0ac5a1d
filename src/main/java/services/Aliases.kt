package services

// The names under which this package's callers know classes that live elsewhere.
typealias ResolverFactory = eh.ResolverFactory
typealias TmdbMovieService = eh.TmdbMovieService
typealias RemoteDataSource = dh.DataStore
