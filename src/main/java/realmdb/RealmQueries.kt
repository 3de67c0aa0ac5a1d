package realmdb

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import io.realm.kotlin.executeTransactionAwait as awaitTransaction
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1

// Conditions keyed by a property reference: the query field is the reference's name (a stored
// field's own name, or a name it carries through @RealmField).

fun <E> RealmQuery<E>.equalTo(property: KProperty1<*, *>, value: Long?): RealmQuery<E> = equalTo(property.name, value)

fun <E> RealmQuery<E>.equalToLong(property: KProperty1<*, *>, value: Long?): RealmQuery<E> = equalTo(property.name, value)

fun <E> RealmQuery<E>.equalToInt(property: KProperty1<*, *>, value: Int?): RealmQuery<E> = equalTo(property.name, value)

fun <E> RealmQuery<E>.equalToBoolean(property: KProperty1<*, *>, value: Boolean?): RealmQuery<E> =
    equalTo(property.name, value)

fun <E> RealmQuery<E>.equalToString(property: KProperty1<*, *>, value: String?): RealmQuery<E> =
    equalTo(property.name, value)

/** The same conditions in call form (helper(query, property, value)), plus a blocking write. */
object RealmQueryHelper {
    fun <E> equalTo(query: RealmQuery<E>, property: KProperty1<*, *>, value: Long?): RealmQuery<E> =
        query.equalTo(property, value)

    fun <E> equalToBoolean(query: RealmQuery<E>, property: KProperty1<*, *>, value: Boolean?): RealmQuery<E> =
        query.equalToBoolean(property, value)

    fun <E> equalToInt(query: RealmQuery<E>, property: KProperty1<*, *>, value: Int?): RealmQuery<E> =
        query.equalToInt(property, value)

    /** Both ends of [range] are included. */
    fun <E> inRange(query: RealmQuery<E>, property: KProperty1<*, *>, range: ClosedRange<Long>): RealmQuery<E> =
        query.between(property.name, range.start, range.endInclusive)

    fun <E> sortBy(query: RealmQuery<E>, property: KProperty1<*, *>, order: Sort): RealmQuery<E> =
        query.sort(property.name, order)

    /** Runs [block] in a write transaction on [realm]; it is cancelled if [block] throws. */
    fun write(realm: Realm, block: (Realm) -> Unit) {
        realm.executeTransaction { block(it) }
    }
}

/** Realm's awaited write transaction, as the repositories import it from here. */
suspend fun Realm.executeTransactionAwait(context: CoroutineContext = Dispatchers.IO, transaction: (realm: Realm) -> Unit) =
    awaitTransaction(context, transaction)
