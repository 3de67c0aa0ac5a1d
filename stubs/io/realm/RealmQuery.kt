// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

import java.util.Date

/**
 * A query over the stored objects of one class. Conditions are joined with AND unless [or] comes
 * between them (AND binds tighter, as in Realm); [not] negates the next condition or group.
 * Field names may be dotted paths through links; a path through a list of links matches when any
 * element matches. sort, distinct and limit apply in the order they are called. An unknown field
 * name throws IllegalArgumentException, as Realm does.
 */
class RealmQuery<E> internal constructor(
    private val realm: Realm,
    private val clazz: Class<E>,
    /** Objects to search instead of the whole class (for RealmResults.where()). */
    private val source: (() -> List<E>)?,
) {
    private sealed interface Node {
        fun matches(obj: Any): Boolean
    }

    private class Condition(
        val path: List<RealmReflection.Accessor>,
        /** Whether a list value is tested element by element. */
        val perElement: Boolean,
        val test: (Any?) -> Boolean,
    ) : Node {
        override fun matches(obj: Any): Boolean = RealmReflection.values(obj, path).any { value ->
            if (perElement && value is List<*>) value.any(test) else test(value)
        }
    }

    private class Not(val node: Node) : Node {
        override fun matches(obj: Any): Boolean = !node.matches(obj)
    }

    /** OR of AND-terms. */
    private class Group(val negate: Boolean, val joinWithOr: Boolean) : Node {
        val terms = mutableListOf(mutableListOf<Node>())

        override fun matches(obj: Any): Boolean = terms.any { term -> term.all { it.matches(obj) } }
    }

    private sealed interface Step
    private class SortStep(val paths: List<List<RealmReflection.Accessor>>, val orders: List<Sort>) : Step
    private class DistinctStep(val paths: List<List<RealmReflection.Accessor>>) : Step
    private class LimitStep(val limit: Long) : Step

    private val groups = ArrayDeque<Group>().apply { addLast(Group(negate = false, joinWithOr = false)) }
    private var pendingNot = false
    private var pendingOr = false
    private val steps = ArrayList<Step>()

    private fun add(node: Node, negate: Boolean, joinWithOr: Boolean) {
        val group = groups.last()
        val added = if (negate) Not(node) else node
        if (joinWithOr) group.terms.add(mutableListOf(added)) else group.terms.last().add(added)
    }

    /**
     * Field types are never checked when a condition is added. An equalTo or contains whose value
     * has the wrong type for the field simply fails to match. An ordering comparison on a
     * mismatched field throws only later, from compareStored, when the query runs. Realm itself
     * throws IllegalArgumentException for a type mismatch as soon as the condition is added.
     */
    private fun condition(field: String, perElement: Boolean = true, test: (Any?) -> Boolean): RealmQuery<E> {
        realm.checkOpen()
        val path = RealmReflection.resolvePath(clazz, field)
        add(Condition(path, perElement, test), pendingNot, pendingOr)
        pendingNot = false
        pendingOr = false
        return this
    }

    // ---- grouping and logic ----

    fun beginGroup(): RealmQuery<E> {
        groups.addLast(Group(pendingNot, pendingOr))
        pendingNot = false
        pendingOr = false
        return this
    }

    fun endGroup(): RealmQuery<E> {
        if (groups.size < 2) throw UnsupportedOperationException("Unbalanced endGroup(): no group is open.")
        val group = groups.removeLast()
        add(group, group.negate, group.joinWithOr)
        return this
    }

    fun or(): RealmQuery<E> {
        if (groups.last().terms.last().isEmpty()) throw UnsupportedOperationException("Missing left-hand side of OR")
        pendingOr = true
        return this
    }

    fun and(): RealmQuery<E> = this

    fun not(): RealmQuery<E> {
        pendingNot = true
        return this
    }

    // ---- equality ----

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = equalTo(fieldName, value, Case.SENSITIVE)
    fun equalTo(fieldName: String, value: String?, casing: Case): RealmQuery<E> =
        condition(fieldName) { valuesEqual(it, value, casing) }
    fun equalTo(fieldName: String, value: Byte?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: ByteArray?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Short?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Long?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Double?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Float?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = eq(fieldName, value)
    fun equalTo(fieldName: String, value: Date?): RealmQuery<E> = eq(fieldName, value)

    private fun eq(fieldName: String, value: Any?) = condition(fieldName) { valuesEqual(it, value, Case.SENSITIVE) }

    fun notEqualTo(fieldName: String, value: String?): RealmQuery<E> = notEqualTo(fieldName, value, Case.SENSITIVE)
    fun notEqualTo(fieldName: String, value: String?, casing: Case): RealmQuery<E> =
        condition(fieldName) { !valuesEqual(it, value, casing) }
    fun notEqualTo(fieldName: String, value: Byte?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: ByteArray?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Short?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Int?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Long?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Double?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Float?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Boolean?): RealmQuery<E> = ne(fieldName, value)
    fun notEqualTo(fieldName: String, value: Date?): RealmQuery<E> = ne(fieldName, value)

    private fun ne(fieldName: String, value: Any?) = condition(fieldName) { !valuesEqual(it, value, Case.SENSITIVE) }

    // ---- membership ----

    fun `in`(fieldName: String, values: Array<out String?>): RealmQuery<E> = `in`(fieldName, values, Case.SENSITIVE)
    fun `in`(fieldName: String, values: Array<out String?>, casing: Case): RealmQuery<E> =
        anyOf(fieldName, values.toList(), casing)
    fun `in`(fieldName: String, values: Array<out Byte?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Short?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Int?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Long?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Double?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Float?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Boolean?>): RealmQuery<E> = anyOf(fieldName, values.toList())
    fun `in`(fieldName: String, values: Array<out Date?>): RealmQuery<E> = anyOf(fieldName, values.toList())

    /** An empty list of values matches nothing. */
    private fun anyOf(fieldName: String, values: List<Any?>, casing: Case = Case.SENSITIVE): RealmQuery<E> =
        condition(fieldName) { value -> values.any { valuesEqual(value, it, casing) } }

    // ---- null and emptiness ----

    fun isNull(fieldName: String): RealmQuery<E> = condition(fieldName, perElement = false) { it == null }

    fun isNotNull(fieldName: String): RealmQuery<E> = condition(fieldName, perElement = false) { it != null }

    /**
     * A field of another type, such as a number that is not null, is simply never empty in this
     * stub. Realm accepts isEmpty only on string, binary and list fields and throws
     * IllegalArgumentException for any other type.
     */
    fun isEmpty(fieldName: String): RealmQuery<E> = condition(fieldName, perElement = false) { isEmptyValue(it) }

    fun isNotEmpty(fieldName: String): RealmQuery<E> = condition(fieldName, perElement = false) { !isEmptyValue(it) }

    // ---- ordering comparisons ----

    fun greaterThan(fieldName: String, value: Int): RealmQuery<E> = cmp(fieldName, value) { it > 0 }
    fun greaterThan(fieldName: String, value: Long): RealmQuery<E> = cmp(fieldName, value) { it > 0 }
    fun greaterThan(fieldName: String, value: Double): RealmQuery<E> = cmp(fieldName, value) { it > 0 }
    fun greaterThan(fieldName: String, value: Float): RealmQuery<E> = cmp(fieldName, value) { it > 0 }
    fun greaterThan(fieldName: String, value: Date): RealmQuery<E> = cmp(fieldName, value) { it > 0 }

    fun greaterThanOrEqualTo(fieldName: String, value: Int): RealmQuery<E> = cmp(fieldName, value) { it >= 0 }
    fun greaterThanOrEqualTo(fieldName: String, value: Long): RealmQuery<E> = cmp(fieldName, value) { it >= 0 }
    fun greaterThanOrEqualTo(fieldName: String, value: Double): RealmQuery<E> = cmp(fieldName, value) { it >= 0 }
    fun greaterThanOrEqualTo(fieldName: String, value: Float): RealmQuery<E> = cmp(fieldName, value) { it >= 0 }
    fun greaterThanOrEqualTo(fieldName: String, value: Date): RealmQuery<E> = cmp(fieldName, value) { it >= 0 }

    fun lessThan(fieldName: String, value: Int): RealmQuery<E> = cmp(fieldName, value) { it < 0 }
    fun lessThan(fieldName: String, value: Long): RealmQuery<E> = cmp(fieldName, value) { it < 0 }
    fun lessThan(fieldName: String, value: Double): RealmQuery<E> = cmp(fieldName, value) { it < 0 }
    fun lessThan(fieldName: String, value: Float): RealmQuery<E> = cmp(fieldName, value) { it < 0 }
    fun lessThan(fieldName: String, value: Date): RealmQuery<E> = cmp(fieldName, value) { it < 0 }

    fun lessThanOrEqualTo(fieldName: String, value: Int): RealmQuery<E> = cmp(fieldName, value) { it <= 0 }
    fun lessThanOrEqualTo(fieldName: String, value: Long): RealmQuery<E> = cmp(fieldName, value) { it <= 0 }
    fun lessThanOrEqualTo(fieldName: String, value: Double): RealmQuery<E> = cmp(fieldName, value) { it <= 0 }
    fun lessThanOrEqualTo(fieldName: String, value: Float): RealmQuery<E> = cmp(fieldName, value) { it <= 0 }
    fun lessThanOrEqualTo(fieldName: String, value: Date): RealmQuery<E> = cmp(fieldName, value) { it <= 0 }

    /** Both ends are included. */
    fun between(fieldName: String, from: Int, to: Int): RealmQuery<E> = range(fieldName, from, to)
    fun between(fieldName: String, from: Long, to: Long): RealmQuery<E> = range(fieldName, from, to)
    fun between(fieldName: String, from: Double, to: Double): RealmQuery<E> = range(fieldName, from, to)
    fun between(fieldName: String, from: Float, to: Float): RealmQuery<E> = range(fieldName, from, to)
    fun between(fieldName: String, from: Date, to: Date): RealmQuery<E> = range(fieldName, from, to)

    /** A null field value never satisfies an ordering comparison. */
    private fun cmp(fieldName: String, value: Any, accept: (Int) -> Boolean) =
        condition(fieldName) { it != null && accept(compareStored(it, value)) }

    private fun range(fieldName: String, from: Any, to: Any) =
        condition(fieldName) { it != null && compareStored(it, from) >= 0 && compareStored(it, to) <= 0 }

    // ---- strings ----

    fun contains(fieldName: String, value: String): RealmQuery<E> = contains(fieldName, value, Case.SENSITIVE)
    fun contains(fieldName: String, value: String, casing: Case): RealmQuery<E> =
        condition(fieldName) { it is String && it.contains(value, ignoreCase = casing == Case.INSENSITIVE) }

    fun beginsWith(fieldName: String, value: String): RealmQuery<E> = beginsWith(fieldName, value, Case.SENSITIVE)
    fun beginsWith(fieldName: String, value: String, casing: Case): RealmQuery<E> =
        condition(fieldName) { it is String && it.startsWith(value, ignoreCase = casing == Case.INSENSITIVE) }

    fun endsWith(fieldName: String, value: String): RealmQuery<E> = endsWith(fieldName, value, Case.SENSITIVE)
    fun endsWith(fieldName: String, value: String, casing: Case): RealmQuery<E> =
        condition(fieldName) { it is String && it.endsWith(value, ignoreCase = casing == Case.INSENSITIVE) }

    /** '*' matches any run of characters and '?' one character. */
    fun like(fieldName: String, value: String): RealmQuery<E> = like(fieldName, value, Case.SENSITIVE)
    fun like(fieldName: String, value: String, casing: Case): RealmQuery<E> {
        val pattern = buildString {
            for (c in value) when (c) {
                '*' -> append(".*")
                '?' -> append('.')
                else -> append(Regex.escape(c.toString()))
            }
        }
        val regex = if (casing == Case.INSENSITIVE) Regex(pattern, RegexOption.IGNORE_CASE) else Regex(pattern)
        return condition(fieldName) { it is String && regex.matches(it) }
    }

    // ---- sort, distinct, limit ----

    fun sort(fieldName: String): RealmQuery<E> = sort(fieldName, Sort.ASCENDING)

    fun sort(fieldName: String, sortOrder: Sort): RealmQuery<E> = sort(arrayOf(fieldName), arrayOf(sortOrder))

    fun sort(fieldName1: String, sortOrder1: Sort, fieldName2: String, sortOrder2: Sort): RealmQuery<E> =
        sort(arrayOf(fieldName1, fieldName2), arrayOf(sortOrder1, sortOrder2))

    fun sort(fieldNames: Array<String>, sortOrders: Array<Sort>): RealmQuery<E> {
        require(fieldNames.size == sortOrders.size) { "Number of fields and sort orders do not match." }
        steps.add(SortStep(fieldNames.map { RealmReflection.resolvePath(clazz, it) }, sortOrders.toList()))
        return this
    }

    /** Keeps the first object for each distinct combination of the given fields. */
    fun distinct(fieldName: String, vararg remainingFieldNames: String): RealmQuery<E> {
        steps.add(DistinctStep((listOf(fieldName) + remainingFieldNames).map { RealmReflection.resolvePath(clazz, it) }))
        return this
    }

    fun limit(limit: Long): RealmQuery<E> {
        require(limit >= 1) { "Only positive numbers above 0 are allowed. Yours was: $limit" }
        steps.add(LimitStep(limit))
        return this
    }

    // ---- results ----

    fun isValid(): Boolean = !realm.isClosed

    fun getRealm(): Realm = realm

    fun findAll(): RealmResults<E> = RealmResults(realm, clazz, run().toMutableList())

    fun findFirst(): E? = run().firstOrNull()

    fun count(): Long = run().size.toLong()

    private fun run(): List<E> {
        realm.checkOpen()
        if (groups.size != 1) throw UnsupportedOperationException("Unbalanced beginGroup(): a group is still open.")
        val root = groups.first()
        var items: List<E> = (source?.invoke() ?: realm.allObjects(clazz)).filter { root.matches(it as Any) }
        for (step in steps) {
            items = when (step) {
                is SortStep -> items.sortedWith { a, b ->
                    var result = 0
                    for (i in step.paths.indices) {
                        val c = compareStored(
                            RealmReflection.values(a, step.paths[i]).firstOrNull(),
                            RealmReflection.values(b, step.paths[i]).firstOrNull(),
                        )
                        if (c != 0) {
                            result = if (step.orders[i] == Sort.ASCENDING) c else -c
                            break
                        }
                    }
                    result
                }
                is DistinctStep -> items.distinctBy { item ->
                    step.paths.map { path -> RealmReflection.values(item, path).map(::distinctKey) }
                }
                is LimitStep -> items.take(step.limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            }
        }
        return items
    }

    internal companion object {
        private fun isIntegral(value: Any) = value is Byte || value is Short || value is Int || value is Long

        fun isEmptyValue(value: Any?): Boolean = when (value) {
            null -> true
            is String -> value.isEmpty()
            is ByteArray -> value.isEmpty()
            is Collection<*> -> value.isEmpty()
            else -> false
        }

        fun valuesEqual(stored: Any?, wanted: Any?, casing: Case): Boolean = when {
            stored == null || wanted == null -> stored == null && wanted == null
            // Case.INSENSITIVE here uses Kotlin's ignoreCase, which folds case across all of
            // Unicode. Realm documents case-insensitive matching only for Latin character ranges,
            // so text in other scripts can match here but not in Realm.
            stored is String && wanted is String -> stored.equals(wanted, ignoreCase = casing == Case.INSENSITIVE)
            stored is Number && wanted is Number -> compareStored(stored, wanted) == 0
            stored is ByteArray && wanted is ByteArray -> stored.contentEquals(wanted)
            else -> stored == wanted
        }

        /** Orders stored values; null sorts first, numbers compare by value across types. */
        fun compareStored(a: Any?, b: Any?): Int = when {
            a == null && b == null -> 0
            a == null -> -1
            b == null -> 1
            a is Number && b is Number ->
                if (isIntegral(a) && isIntegral(b)) a.toLong().compareTo(b.toLong())
                else a.toDouble().compareTo(b.toDouble())
            a is Date && b is Date -> a.compareTo(b)
            a is String && b is String -> a.compareTo(b)
            a is Boolean && b is Boolean -> a.compareTo(b)
            a is Comparable<*> && a.javaClass == b.javaClass -> {
                @Suppress("UNCHECKED_CAST")
                (a as Comparable<Any>).compareTo(b)
            }
            else -> throw IllegalArgumentException("Cannot compare ${a.javaClass.simpleName} with ${b.javaClass.simpleName}")
        }

        private fun distinctKey(value: Any?): Any? = when (value) {
            is Number -> if (isIntegral(value)) value.toLong() else value.toDouble()
            is ByteArray -> value.toList()
            else -> value
        }
    }
}
