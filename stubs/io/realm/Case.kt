// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

/** Whether string comparisons in a query respect letter case. */
enum class Case(private val value: Boolean) {
    SENSITIVE(true),
    INSENSITIVE(false);

    fun getValue(): Boolean = value
}
