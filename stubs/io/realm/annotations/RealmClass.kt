// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm.annotations

/**
 * Class-level options. An embedded class has no table of its own: its objects live inside the
 * object that links to them and are copied with it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmClass(val name: String = "", val embedded: Boolean = false)
