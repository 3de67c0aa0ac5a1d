// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

/**
 * A to-many link or list of values inside an entity. In memory it is an ordinary mutable list;
 * copying an object into the store copies its lists too.
 */
open class RealmList<E>() : ArrayList<E>() {
    constructor(vararg objects: E) : this() {
        addAll(objects)
    }

    /** Lists of managed objects belong to the store's copy of their owner. */
    @Transient
    @JvmField
    internal var managed: Boolean = false

    fun isManaged(): Boolean = managed

    fun isValid(): Boolean = true

    fun isLoaded(): Boolean = true

    fun load(): Boolean = true

    /** Moves the element at [oldPos] to [newPos], shifting the elements in between. */
    fun move(oldPos: Int, newPos: Int) {
        val item = removeAt(oldPos)
        add(newPos, item)
    }
}
