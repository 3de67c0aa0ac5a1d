// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

/**
 * Base class of stored entities. An object handed to copyToRealm…/createObject is copied into the
 * in-memory store; the stored copy is "managed" (isManaged) and stays valid until it is deleted.
 */
abstract class RealmObject : RealmModel {
    /** Store holding this object when it is managed; null for an unmanaged object. */
    @Transient
    @JvmField
    internal var realmStore: RealmStore? = null

    /** True once the object has been deleted from its store. */
    @Transient
    @JvmField
    internal var realmDeleted: Boolean = false

    /** An unmanaged object is always valid; a managed one until it is deleted or its store is dropped. */
    fun isValid(): Boolean = !realmDeleted

    fun isManaged(): Boolean = realmStore != null

    /** Data is held in memory, so it is always loaded. */
    fun isLoaded(): Boolean = true

    fun load(): Boolean = true

    /** Removes this managed object from its store; must run inside a write transaction. */
    fun deleteFromRealm() {
        val store = realmStore ?: throw IllegalArgumentException("Object not managed by Realm, so it cannot be removed.")
        store.checkWritable()
        store.remove(this)
    }

    companion object {
        @JvmStatic
        fun isValid(obj: RealmModel?): Boolean = obj != null && (obj !is RealmObject || obj.isValid())

        @JvmStatic
        fun isManaged(obj: RealmModel?): Boolean = obj is RealmObject && obj.isManaged()

        @JvmStatic
        fun isLoaded(obj: RealmModel?): Boolean = true

        @JvmStatic
        fun deleteFromRealm(obj: RealmModel) {
            if (obj !is RealmObject) throw IllegalArgumentException("Object not managed by Realm, so it cannot be removed.")
            obj.deleteFromRealm()
        }
    }
}
