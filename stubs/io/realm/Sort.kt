// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

/** Sort direction for [RealmQuery.sort]. */
enum class Sort(private val value: Boolean) {
    ASCENDING(true),
    DESCENDING(false);

    fun getValue(): Boolean = value
}
