package injection

import account.AccountRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import repository.ItemRepository
import session.SessionManager

/** The session and its account. */
val baseModule = DI.Module("base") {
    bind<AccountRepository>() with singleton { AccountRepository() }
    bind<SessionManager>() with singleton { SessionManager(instance()) }
    bind<ItemRepository>() with singleton { ItemRepository(instance()) }
}
