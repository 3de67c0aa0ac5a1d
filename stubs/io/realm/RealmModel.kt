// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

/** Marker for classes Realm stores; most entities extend [RealmObject] instead. */
interface RealmModel
