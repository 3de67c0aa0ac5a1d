/*
 * Supplies a dependency-injection module that binds the process's Application under both
 * Application and Context, so either lookup returns the same object.
 */
package platform

import android.app.Application
import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance

/** Binds the Android platform objects of the process. */
class PlatformBindings(private val app: Application) : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) = with(builder) {
        bind<Application>() with instance(app)
        bind<Context>() with instance(app)
    }
}
