package realmsupport

// The names under which this package's callers know classes and values that live elsewhere.
typealias RealmHolder = realmdb.RealmDatabase

val ioDispatcher get() = coroutines.ioDispatcher
val mainDispatcher get() = coroutines.mainDispatcher
