// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm.annotations

/**
 * Gives a field the name queries use for it. Realm Java allows one name per field; the stand-in
 * accepts several (repeated annotations), since the app's queries reach one field under more than
 * one hidden name. Queries resolve a field by its own name first, then by these names.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@Repeatable
annotation class RealmField(val value: String = "", val name: String = "")
