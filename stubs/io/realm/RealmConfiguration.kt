// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

import java.io.File

/**
 * Names an in-memory store: two configurations with the same directory and file name share their
 * objects. Schema, migration and encryption options are accepted and ignored.
 */
class RealmConfiguration private constructor(builder: Builder) {
    val realmDirectory: File = builder.directory ?: Realm.defaultDirectory ?: File(".")
    val realmFileName: String = builder.fileName
    val schemaVersion: Long = builder.schemaVersion
    val isInMemory: Boolean = builder.inMemory
    val isReadOnly: Boolean = builder.readOnly
    val isAllowWritesOnUiThread: Boolean = builder.allowWritesOnUiThread
    val isAllowQueriesOnUiThread: Boolean = builder.allowQueriesOnUiThread
    val initialDataTransaction: Realm.Transaction? = builder.initialData

    /** Key of the store: the would-be file path. */
    val path: String = File(realmDirectory, realmFileName).absolutePath

    fun shouldDeleteRealmIfMigrationNeeded(): Boolean = false

    override fun toString(): String = "RealmConfiguration($path)"

    class Builder() {
        internal var directory: File? = null
        internal var fileName: String = Realm.DEFAULT_REALM_NAME
        internal var schemaVersion: Long = 0
        internal var inMemory: Boolean = false
        internal var readOnly: Boolean = false
        internal var allowWritesOnUiThread: Boolean = false
        internal var allowQueriesOnUiThread: Boolean = true
        internal var initialData: Realm.Transaction? = null

        fun name(filename: String): Builder = apply {
            require(filename.isNotEmpty()) { "A non-empty filename must be provided" }
            fileName = filename
        }

        fun directory(directory: File): Builder = apply { this.directory = directory }

        fun schemaVersion(schemaVersion: Long): Builder = apply {
            require(schemaVersion >= 0) { "Realm schema version numbers must be 0 (zero) or higher. Yours was: $schemaVersion" }
            this.schemaVersion = schemaVersion
        }

        fun encryptionKey(key: ByteArray): Builder = this

        fun deleteRealmIfMigrationNeeded(): Builder = this

        fun compactOnLaunch(): Builder = this

        fun inMemory(): Builder = apply { inMemory = true }

        fun readOnly(): Builder = apply { readOnly = true }

        fun allowWritesOnUiThread(allowWritesOnUiThread: Boolean): Builder =
            apply { this.allowWritesOnUiThread = allowWritesOnUiThread }

        fun allowQueriesOnUiThread(allowQueriesOnUiThread: Boolean): Builder =
            apply { this.allowQueriesOnUiThread = allowQueriesOnUiThread }

        /** Runs once, in a write transaction, when the store is first opened. */
        fun initialData(transaction: Realm.Transaction): Builder = apply { initialData = transaction }

        fun build(): RealmConfiguration = RealmConfiguration(this)
    }
}
