package cf

import org.kodein.di.DI
import org.kodein.di.Instance
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.type.TypeToken

object DiLookup {
    fun <T : Any> instance(di: DI, type: TypeToken<T>, tag: Any?) = di.Instance(type, tag)

    /** A lazy lookup of [T] in the app's container, for the screen [owner]. */
    @Suppress("UNUSED_PARAMETER")
    inline fun <O, reified T : Any> inject(owner: O): Lazy<T> = lazy { injection.Injector.di.direct.instance<T>() }
}
