package di

import org.kodein.di.DI
import org.kodein.di.instance

/** The container's instance of [T], as a delegate. */
inline fun <reified T : Any> DI.inject() = instance<T>()
