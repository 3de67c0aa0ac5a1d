package cf

import org.kodein.di.DI
import org.kodein.di.Instance
import org.kodein.type.TypeToken

object DiLookup {
    fun <T : Any> instance(di: DI, type: TypeToken<T>, tag: Any?) = di.Instance(type, tag)
}
