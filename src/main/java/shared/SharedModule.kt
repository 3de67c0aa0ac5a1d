/*
 * Registers shared services in a Kodein DI module, each one a singleton that is built at its first
 * lookup and reused after that. Several interfaces are bound to the same implementation object, so
 * the channel, EPG, TMDB and playback repositories are each created once and shared under all
 * their names. Constructor arguments come from instance(), matched by type. Context and
 * AppPreferences are not bound here, so another module of the same container must supply them.
 */
package shared

import events.EventChannelProvider
import ah.CategoryRepository
import ah.ChannelRepository
import ah.PlaybackDataSource
import ah.PlaybackResolver
import ah.WatchHistory
import app.PlaybackEvents
import data.PlaybackStore
import fr.selleren.data.realm.repositories.RealmPlaybackRepository
import fr.selleren.domain.resolvers.PlaybackResolverAdapter
import gh.AppPreferences
import settings.PlayerSettings
import android.content.Context
import bh.MenuRepository
import com.cydarex.apks.NexTvApplication
import core.StartupTask
import dh.DataStore
import eh.AggregatorRequest
import eh.ContentSource
import eh.TmdbSeriesSource
import eh.EpgRepository
import eh.EpgSourceRepository
import eh.PagedRepository
import eh.PageResolver
import eh.TmdbMovieService
import fh.SearchRepository
import events.LibraryEvents
import fr.selleren.data.realm.repositories.RealmChannelRepository
import fr.selleren.data.realm.repositories.RealmEpgRepository
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import moviedb.TmdbClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import platform.AppStore
import realmdb.RealmDatabase
import services.Fetcher
import sync.AccountService
import sync.SyncNotifier
import v6.RouteViewModel
import v6.SessionRepository
import v6.SourceManager
import xtream.XtreamClient
import services.ChannelService

/** The playlists, their content store and resolvers, and the state that the screens share. */
val sharedModule = DI.Module("shared") {
    bind<CategoryRepository>() with singleton { CategoryRepository() }
    bind<RouteViewModel>() with singleton { RouteViewModel(instance()) }
    bind<SessionRepository>() with singleton { SessionRepository(instance()) }
    bind<MenuRepository>() with singleton { MenuRepository() }
    bind<StartupTask>() with singleton { StartupTask(instance()) }

    bind<RealmDatabase>() with singleton { RealmDatabase() }
    bind<RealmChannelRepository>() with singleton { RealmChannelRepository(instance()) }
    // ChannelRepository and AggregatorRequest both return this one RealmChannelRepository, so
    // anything it holds is seen through either name.
    bind<ChannelRepository>() with singleton { instance<RealmChannelRepository>() }
    bind<AggregatorRequest>() with singleton { instance<RealmChannelRepository>() }
    bind<RealmEpgRepository>() with singleton { RealmEpgRepository(instance()) }
    // EpgRepository, PagedRepository and EpgSourceRepository all share the single
    // RealmEpgRepository.
    bind<EpgRepository>() with singleton { instance<RealmEpgRepository>() }
    // This PagedRepository is the eh one, not the interface in the repository package.
    bind<PagedRepository>() with singleton { instance<RealmEpgRepository>() }
    bind<EpgSourceRepository>() with singleton { instance<RealmEpgRepository>() }
    bind<DataStore>() with singleton { DataStore() }
    bind<PageResolver>() with singleton { PageResolver(instance()) }
    bind<TmdbClient>() with singleton { TmdbClient() }
    bind<ContentSource>() with singleton { ContentSource(instance(), instance()) }
    bind<TmdbMovieService>() with singleton { TmdbMovieService(instance(), instance()) }
    // Fetcher is served by the TmdbMovieService object, which must be a Fetcher for this binding
    // to compile.
    bind<Fetcher>() with singleton { instance<TmdbMovieService>() }
    // TmdbSeriesSource is served by the ContentSource singleton rather than by an object of its
    // own.
    bind<TmdbSeriesSource>() with singleton { instance<ContentSource>() }
    bind<SearchRepository>() with singleton { SearchRepository(instance()) }
    bind<WatchHistory>() with singleton { WatchHistory(instance()) }
    // The five resolvers below each take three dependencies, resolved by type at their first
    // lookup.
    bind<CategoriesResolver>() with singleton { CategoriesResolver(instance(), instance(), instance()) }
    bind<ChannelResolver>() with singleton { ChannelResolver(instance(), instance(), instance()) }
    bind<MovieResolver>() with singleton { MovieResolver(instance(), instance(), instance()) }
    bind<SeriesResolver>() with singleton { SeriesResolver(instance(), instance(), instance()) }
    bind<EpgResolver>() with singleton { EpgResolver(instance(), instance(), instance()) }

    // XtreamClient is given the cache directory of the bound Context.
    bind<XtreamClient>() with singleton { XtreamClient(instance<Context>().cacheDir) }
    bind<SyncNotifier>() with singleton { SyncNotifier() }
    bind<AccountService>() with singleton { AccountService(instance(), instance()) }
    bind<AppStore>() with singleton { AppStore(instance(), instance(), instance()) }
    bind<EventChannelProvider>() with singleton { EventChannelProvider() }
    // The bound Context is cast to NexTvApplication, so resolving LibraryEvents throws a
    // ClassCastException if that Context is anything else.
    bind<LibraryEvents>() with singleton { LibraryEvents(instance(), instance<Context>() as NexTvApplication) }

    // The VOD player: its settings, and where the positions reached are kept.
    bind<PlayerSettings>() with singleton { instance<AppPreferences>().player }
    bind<RealmPlaybackRepository>() with singleton { RealmPlaybackRepository(instance(), instance()) }
    // PlaybackDataSource shares the RealmPlaybackRepository singleton instead of building a second
    // one.
    bind<PlaybackDataSource>() with singleton { instance<RealmPlaybackRepository>() }
    bind<PlaybackResolver>() with singleton { PlaybackResolverAdapter(instance()) }
    bind<PlaybackStore>() with singleton { PlaybackStore(instance()) }
    bind<PlaybackEvents>() with singleton { PlaybackEvents() }

    // Live TV: when a channel was last watched.
    bind<ChannelService>() with singleton { ChannelService() }
    bind<SourceManager>() with singleton { SourceManager(instance()) }
    // ah.ContentSource is a different type from the eh.ContentSource bound above, so the two are
    // separate singletons.
    bind<ah.ContentSource>() with singleton { ah.ContentSource(instance()) }
    bind<history.HistoryRepository>() with singleton { history.HistoryRepository(instance(), instance()) }
    // SourceRepository receives the DataStore and ah.CategoryRepository singletons, matched by its
    // constructor's parameter types.
    bind<repositories.SourceRepository>() with singleton { repositories.SourceRepository(instance(), instance()) }
    // The replay resolver adapter takes no dependencies.
    bind<ah.ReplayResolver>() with singleton { fr.selleren.data.utils.ReplayResolverAdapter() }
}
