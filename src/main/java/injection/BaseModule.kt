package injection

import account.AccountRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import repository.ItemRepository
import session.SessionManager
import strings.StringDecryptor

/** The session and its account, and the HTTP clients. */
val baseModule = DI.Module("base") {
    bind<AccountRepository>() with singleton { AccountRepository() }
    bind<SessionManager>() with singleton { SessionManager(instance()) }
    bind<ItemRepository>() with singleton { ItemRepository(instance()) }
    bind<HttpClient>() with singleton { HttpClient(OkHttp) }
    // The client for file downloads (app updates), under the tag its callers look it up by.
    bind<HttpClient>(tag = StringDecryptor.decrypt("ScKit-67d0d1f9f9447802d18de9929ac600fe", "ScKit-862e474e243cf9b1")) with singleton {
        HttpClient(OkHttp)
    }
    // The plain OkHttp client that the media probe (MovieDataHelperAdapter, with buildGoogle's
    // resolver on it) and the pairing socket build on.
    bind<OkHttpClient>() with singleton { OkHttpClient() }
}
