// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

import android.content.Context
import java.io.Closeable
import java.io.File

/**
 * A handle on the in-memory store of one [RealmConfiguration]. Every handle opened on the same
 * configuration sees the same objects. Writes (copy…, insert…, createObject, delete…) must happen
 * inside a write transaction; only one transaction runs at a time per store. Cancelling a
 * transaction restores which objects exist, but not field values edited on stored objects.
 */
class Realm private constructor(private val store: RealmStore) : Closeable {

    /** Work run inside a write transaction. */
    fun interface Transaction {
        fun execute(realm: Realm)

        fun interface OnSuccess {
            fun onSuccess()
        }

        fun interface OnError {
            fun onError(error: Throwable)
        }
    }

    @Volatile
    private var closed = false
    private var inTransaction = false

    val configuration: RealmConfiguration get() = store.configuration

    val path: String get() = store.configuration.path

    val isClosed: Boolean get() = closed

    val isEmpty: Boolean
        get() {
            checkOpen()
            return store.isEmpty()
        }

    val isInTransaction: Boolean get() = inTransaction

    override fun close() {
        if (inTransaction) cancelTransaction()
        closed = true
    }

    /** Data is shared in memory, so every handle is always up to date. */
    fun refresh() {
        checkOpen()
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz, null)
    }

    fun beginTransaction() {
        checkOpen()
        if (inTransaction) throw IllegalStateException("The Realm is already in a write transaction in $path")
        store.writeLock.acquire()
        store.writer = this
        store.beginSnapshot()
        inTransaction = true
    }

    fun commitTransaction() {
        checkOpen()
        checkInTransaction()
        store.dropSnapshot()
        endTransaction()
    }

    fun cancelTransaction() {
        checkInTransaction()
        store.restoreSnapshot()
        endTransaction()
    }

    private fun endTransaction() {
        inTransaction = false
        store.writer = null
        store.writeLock.release()
    }

    /** Runs [transaction] in a write transaction; if it throws, the transaction is cancelled. */
    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            if (inTransaction) cancelTransaction()
            throw e
        }
        if (inTransaction) commitTransaction()
    }

    fun <E : RealmModel> createObject(clazz: Class<E>): E {
        checkWrite()
        return store.createObject(clazz, null, hasKey = false)
    }

    fun <E : RealmModel> createObject(clazz: Class<E>, primaryKeyValue: Any?): E {
        checkWrite()
        return store.createObject(clazz, primaryKeyValue, hasKey = true)
    }

    /** Stores a copy of [obj]; throws if its primary key is already taken. */
    fun <E : RealmModel> copyToRealm(obj: E): E {
        checkWrite()
        return store.copyIn(obj, update = false)
    }

    fun <E : RealmModel> copyToRealm(objects: Iterable<E>): List<E> {
        checkWrite()
        return objects.map { store.copyIn(it, update = false) }
    }

    /** Stores a copy of [obj], overwriting the stored object with the same primary key. */
    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E {
        checkWrite()
        return store.copyIn(obj, update = true)
    }

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> {
        checkWrite()
        return objects.map { store.copyIn(it, update = true) }
    }

    fun insert(obj: RealmModel) {
        copyToRealm(obj)
    }

    fun insert(objects: Collection<RealmModel>) {
        copyToRealm(objects)
    }

    fun insertOrUpdate(obj: RealmModel) {
        copyToRealmOrUpdate(obj)
    }

    fun insertOrUpdate(objects: Collection<RealmModel>) {
        copyToRealmOrUpdate(objects)
    }

    /** Returns an unmanaged deep copy of a stored object. */
    fun <E : RealmModel> copyFromRealm(obj: E): E = copyFromRealm(obj, Int.MAX_VALUE)

    fun <E : RealmModel> copyFromRealm(obj: E, maxDepth: Int): E {
        checkOpen()
        require(maxDepth >= 0) { "maxDepth must be > 0. It was: $maxDepth" }
        return RealmStore.copyOut(obj, maxDepth)
    }

    fun <E : RealmModel> copyFromRealm(objects: Iterable<E>): List<E> = copyFromRealm(objects, Int.MAX_VALUE)

    fun <E : RealmModel> copyFromRealm(objects: Iterable<E>, maxDepth: Int): List<E> = objects.map { copyFromRealm(it, maxDepth) }

    /** Deletes every stored object of [clazz]. */
    fun delete(clazz: Class<out RealmModel>) {
        checkWrite()
        store.clear(clazz)
    }

    fun deleteAll() {
        checkWrite()
        store.clear(null)
    }

    internal fun checkOpen() {
        if (closed) throw IllegalStateException("This Realm instance has already been closed, making it unusable.")
    }

    private fun checkInTransaction() {
        if (!inTransaction) throw IllegalStateException("Changing Realm data can only be done from inside a transaction.")
    }

    internal fun checkWrite() {
        checkOpen()
        checkInTransaction()
    }

    internal fun <E> allObjects(clazz: Class<E>): List<E> {
        checkOpen()
        @Suppress("UNCHECKED_CAST")
        return store.all(clazz) as List<E>
    }

    internal fun removeObject(obj: Any) {
        checkWrite()
        store.remove(obj)
    }

    override fun toString(): String = "Realm($path)"

    companion object {
        const val DEFAULT_REALM_NAME: String = "default.realm"

        /** Directory used by configurations that name none (the app's files dir after [init]). */
        @Volatile
        @JvmStatic
        var defaultDirectory: File? = null
            internal set

        @Volatile
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            if (defaultDirectory == null) defaultDirectory = context.filesDir
            if (defaultConfiguration == null) defaultConfiguration = RealmConfiguration.Builder().build()
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultConfiguration(): RealmConfiguration? = defaultConfiguration

        @JvmStatic
        fun removeDefaultConfiguration() {
            defaultConfiguration = null
        }

        /** Opens the default configuration; without one, a "default.realm" store is used. */
        @JvmStatic
        fun getDefaultInstance(): Realm {
            val configuration = defaultConfiguration ?: synchronized(this) {
                defaultConfiguration ?: RealmConfiguration.Builder().build().also { defaultConfiguration = it }
            }
            return getInstance(configuration)
        }

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm {
            val (store, created) = RealmStore.forConfiguration(configuration)
            val realm = Realm(store)
            val initial = configuration.initialDataTransaction
            if (created && initial != null) realm.executeTransaction(initial)
            return realm
        }

        /** Drops every object stored for [configuration]. */
        @JvmStatic
        fun deleteRealm(configuration: RealmConfiguration): Boolean = RealmStore.drop(configuration)
    }
}
