package injection

import com.cydarex.apks.NexTvApplication
import component.AppComponent
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * The one DI container of the process, set by NexTvApplication.onCreate. The AppHolder, appDi,
 * Injector and DiLookup names in the code all point here.
 */
object Injector {
    lateinit var di: DI

    val kodein: DI get() = di

    val component: AppComponent get() = NexTvApplication.appComponent

    /** The other names the code reaches this container by (`AppHolder.container.di` …). */
    val container: Injector get() = this
    val diAware: Injector get() = this
    val injector: Injector get() = this
    val app: Injector get() = this
    val appComponent: Injector get() = this
    val instance: Injector get() = this

    fun instance(): Injector = this
}

inline fun <reified T : Any> inject(tag: Any? = null) = Injector.di.instance<T>(tag)

/** Lets `DI.lazy(init = DiInitializer { … })` take the main builder block as it is written. */
fun DiInitializer(init: DI.MainBuilder.() -> Unit): DI.MainBuilder.() -> Unit = init
