// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm.exceptions

/** Thrown when an insert would give two objects of one class the same primary key. */
class RealmPrimaryKeyConstraintException(message: String) : RuntimeException(message)
