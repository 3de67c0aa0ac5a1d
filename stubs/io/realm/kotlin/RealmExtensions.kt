// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs [transaction] in a write transaction on a new handle of this Realm's configuration, on
 * [context], and returns once it has committed (or rethrows after cancelling it).
 */
suspend fun Realm.executeTransactionAwait(
    context: CoroutineContext = Dispatchers.IO,
    transaction: (realm: Realm) -> Unit,
) {
    val configuration = configuration
    withContext(context) {
        ensureActive()
        Realm.getInstance(configuration).use { realm ->
            realm.executeTransaction { transaction(it) }
        }
    }
}

fun RealmModel.isValid(): Boolean = RealmObject.isValid(this)

fun RealmModel.isManaged(): Boolean = RealmObject.isManaged(this)

fun RealmModel.deleteFromRealm() = RealmObject.deleteFromRealm(this)
