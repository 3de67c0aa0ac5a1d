package shared

import ah.CategoryRepository
import bh.MenuRepository
import core.StartupTask
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import v6.RouteViewModel
import v6.SessionRepository

/** The playlists and the state that the screens share. */
val sharedModule = DI.Module("shared") {
    bind<CategoryRepository>() with singleton { CategoryRepository() }
    bind<RouteViewModel>() with singleton { RouteViewModel() }
    bind<SessionRepository>() with singleton { SessionRepository(instance()) }
    bind<MenuRepository>() with singleton { MenuRepository() }
    bind<StartupTask>() with singleton { StartupTask(instance()) }
}
