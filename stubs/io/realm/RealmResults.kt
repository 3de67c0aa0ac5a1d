// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

/**
 * The objects a query found, in query order. Unlike Realm's live results this list is fixed when
 * the query runs; it only shrinks when deleted through its own delete… methods.
 */
class RealmResults<E> internal constructor(
    private val realm: Realm,
    private val clazz: Class<E>,
    private val items: MutableList<E>,
) : AbstractList<E>() {

    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]

    fun isValid(): Boolean = !realm.isClosed

    fun isManaged(): Boolean = true

    fun isLoaded(): Boolean = true

    fun load(): Boolean = true

    fun getRealm(): Realm = realm

    /** Throws IndexOutOfBoundsException when empty, like Realm. */
    fun first(): E = items.firstOrNull() ?: throw IndexOutOfBoundsException("No results were found.")

    fun first(defaultValue: E?): E? = items.firstOrNull() ?: defaultValue

    fun last(): E = items.lastOrNull() ?: throw IndexOutOfBoundsException("No results were found.")

    fun last(defaultValue: E?): E? = items.lastOrNull() ?: defaultValue

    /** Deletes every object in these results from the store; needs a write transaction. */
    fun deleteAllFromRealm(): Boolean {
        realm.checkWrite()
        if (items.isEmpty()) return false
        items.forEach { realm.removeObject(it as Any) }
        items.clear()
        return true
    }

    fun deleteFirstFromRealm(): Boolean {
        realm.checkWrite()
        if (items.isEmpty()) return false
        realm.removeObject(items.removeAt(0) as Any)
        return true
    }

    fun deleteLastFromRealm(): Boolean {
        realm.checkWrite()
        if (items.isEmpty()) return false
        realm.removeObject(items.removeAt(items.size - 1) as Any)
        return true
    }

    fun deleteFromRealm(location: Int) {
        realm.checkWrite()
        realm.removeObject(items.removeAt(location) as Any)
    }

    /** A further query over just these objects. */
    fun where(): RealmQuery<E> {
        val snapshot = ArrayList(items)
        return RealmQuery(realm, clazz) { snapshot }
    }

    fun sort(fieldName: String): RealmResults<E> = where().sort(fieldName).findAll()

    fun sort(fieldName: String, sortOrder: Sort): RealmResults<E> = where().sort(fieldName, sortOrder).findAll()

    fun sort(fieldNames: Array<String>, sortOrders: Array<Sort>): RealmResults<E> =
        where().sort(fieldNames, sortOrders).findAll()

    fun createSnapshot(): RealmResults<E> = RealmResults(realm, clazz, ArrayList(items))
}
