package component

import com.cydarex.apks.NexTvApplication
import injection.Injector
import org.kodein.di.DI

class AppComponent(val app: NexTvApplication) {
    val kodein: DI get() = Injector.di

    val di: DI get() = Injector.di

    fun scope(): DI = Injector.di

    fun root(): DI = Injector.di
}
