package realmsupport

import io.realm.RealmQuery
import kotlin.reflect.KProperty1
import realmdb.equalTo as equalToProperty
import realmdb.equalToString as equalToStringProperty

// The names under which this package's callers know classes and helpers that live elsewhere.
typealias RealmHolder = realmdb.RealmDatabase

val ioDispatcher get() = coroutines.ioDispatcher
val mainDispatcher get() = coroutines.mainDispatcher

fun <E> RealmQuery<E>.equalTo(property: KProperty1<*, *>, value: Long?) = equalToProperty(property, value)

fun <E> RealmQuery<E>.equalToString(property: KProperty1<*, *>, value: String?) = equalToStringProperty(property, value)
