/*
 * Every accessor returns Injector.di, read on each call, so all names reach the same container.
 */
package component

import com.cydarex.apks.NexTvApplication
import injection.Injector
import org.kodein.di.DI
import org.kodein.di.DIAware

class AppComponent(val app: NexTvApplication) : DIAware {
    val kodein: DI get() = Injector.di

    override val di: DI get() = Injector.di

    fun scope(): DI = Injector.di

    fun root(): DI = Injector.di

    fun diContainer(): DI = Injector.di
}
