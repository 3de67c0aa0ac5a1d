// Stand-in for Realm Java (io.realm), keeping objects in memory: the real library needs its
// Android-only native core, which cannot run here.
package io.realm

import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.RealmField
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore

/** Objects of one class: keyed by primary key when the class has one, else in insertion order. */
internal class RealmTable(val clazz: Class<*>) {
    val primaryKey: Field? = RealmReflection.primaryKeyField(clazz)
    val byKey = LinkedHashMap<Any?, Any>()
    val rows = ArrayList<Any>()

    /**
     * Unsorted results keep insertion order here, even after deletions, while Realm promises no
     * order for results that are not sorted.
     */
    fun all(): List<Any> = if (primaryKey != null) ArrayList(byKey.values) else ArrayList(rows)

    fun copy(): RealmTable = RealmTable(clazz).also {
        it.byKey.putAll(byKey)
        it.rows.addAll(rows)
    }
}

/** The objects of one configuration, shared by every [Realm] opened on it. */
internal class RealmStore(val configuration: RealmConfiguration) {
    /** Held for the duration of a write transaction; one writer at a time, as in Realm. */
    val writeLock = Semaphore(1)
    private var tables = HashMap<Class<*>, RealmTable>()
    private var snapshot: HashMap<Class<*>, RealmTable>? = null

    /** Set by the Realm that currently holds the write transaction. */
    @Volatile
    var writer: Realm? = null

    /**
     * This check passes whenever any Realm on this store holds the write transaction, even when
     * the caller uses another handle or thread. In Realm, each handle must be inside its own
     * transaction before it can modify objects.
     */
    fun checkWritable() {
        if (writer == null) throw IllegalStateException("Cannot modify managed objects outside of a write transaction.")
    }

    @Synchronized
    private fun table(clazz: Class<*>): RealmTable = tables.getOrPut(clazz) { RealmTable(clazz) }

    @Synchronized
    fun all(clazz: Class<*>): List<Any> = tables[clazz]?.all() ?: emptyList()

    @Synchronized
    fun isEmpty(): Boolean = tables.values.all { it.byKey.isEmpty() && it.rows.isEmpty() }

    @Synchronized
    fun beginSnapshot() {
        snapshot = HashMap(tables.mapValues { it.value.copy() })
    }

    @Synchronized
    fun dropSnapshot() {
        snapshot = null
    }

    /** Puts back the tables as they were when the transaction began (field edits are not undone). */
    @Synchronized
    fun restoreSnapshot() {
        val saved = snapshot ?: return
        snapshot = null
        tables = saved
        // Only objects still in the restored tables are marked managed again. Objects created
        // during the cancelled transaction keep their managed mark, whereas Realm makes objects
        // created in a cancelled transaction invalid.
        for (table in tables.values) {
            for (obj in table.all()) markManaged(obj)
        }
    }

    @Synchronized
    fun clear(clazz: Class<*>?) {
        val targets = if (clazz == null) tables.values.toList() else listOfNotNull(tables[clazz])
        for (table in targets) {
            table.all().forEach(::markDeleted)
            table.byKey.clear()
            table.rows.clear()
        }
    }

    @Synchronized
    fun remove(obj: Any) {
        val table = tables[obj.javaClass] ?: return
        val pk = table.primaryKey
        if (pk != null) {
            val key = RealmReflection.normalizeKey(pk.get(obj))
            if (table.byKey[key] === obj) table.byKey.remove(key)
        } else {
            val index = table.rows.indexOfFirst { it === obj }
            if (index >= 0) table.rows.removeAt(index)
        }
        markDeleted(obj)
    }

    @Synchronized
    fun <E : Any> createObject(clazz: Class<E>, primaryKey: Any?, hasKey: Boolean): E {
        if (RealmReflection.isEmbedded(clazz)) {
            throw IllegalArgumentException("Embedded objects cannot be created directly: ${clazz.simpleName}")
        }
        val table = table(clazz)
        val pk = table.primaryKey
        val obj = RealmReflection.newInstance(clazz)
        if (pk == null) {
            if (hasKey) throw IllegalArgumentException("'${clazz.simpleName}' has no primary key defined")
            table.rows.add(obj)
        } else {
            if (!hasKey) {
                throw IllegalArgumentException(
                    "'${clazz.simpleName}' has a primary key, use 'createObject(Class<E>, Object)' instead."
                )
            }
            val key = RealmReflection.normalizeKey(primaryKey)
            if (table.byKey.containsKey(key)) {
                throw RealmPrimaryKeyConstraintException("Primary key value already exists: $primaryKey .")
            }
            RealmReflection.setConverted(pk, obj, primaryKey)
            table.byKey[key] = obj
        }
        markManaged(obj)
        return obj
    }

    /**
     * Copies [obj] and what it links to into the store and returns the stored copy. With [update],
     * an object whose primary key is already stored has its fields overwritten in place.
     */
    @Synchronized
    fun <E : Any> copyIn(obj: E, update: Boolean, seen: IdentityHashMap<Any, Any> = IdentityHashMap()): E {
        @Suppress("UNCHECKED_CAST")
        seen[obj]?.let { return it as E }
        if (obj is RealmObject && obj.realmStore === this && !obj.realmDeleted) return obj
        val clazz = obj.javaClass
        if (RealmReflection.isEmbedded(clazz)) {
            throw IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves: ${clazz.simpleName}")
        }
        val table = table(clazz)
        val pk = table.primaryKey
        val target: E
        if (pk != null) {
            val key = RealmReflection.normalizeKey(pk.get(obj))
            val existing = table.byKey[key]
            if (existing != null) {
                if (!update) throw RealmPrimaryKeyConstraintException("Primary key value already exists: $key .")
                @Suppress("UNCHECKED_CAST")
                target = existing as E
            } else {
                target = RealmReflection.newInstance(clazz)
                table.byKey[key] = target
            }
        } else {
            if (update) {
                throw IllegalArgumentException(
                    "A RealmObject with no @PrimaryKey cannot be updated: ${clazz.simpleName}"
                )
            }
            target = RealmReflection.newInstance(clazz)
            table.rows.add(target)
        }
        seen[obj] = target
        markManaged(target)
        copyFields(obj, target, update, seen)
        return target
    }

    private fun copyFields(from: Any, to: Any, update: Boolean, seen: IdentityHashMap<Any, Any>) {
        for (field in RealmReflection.persistedFields(from.javaClass)) {
            field.set(to, copyValue(field.get(from), update, seen))
        }
    }

    private fun copyValue(value: Any?, update: Boolean, seen: IdentityHashMap<Any, Any>): Any? = when (value) {
        null -> null
        is RealmModel -> seen[value] ?: if (RealmReflection.isEmbedded(value.javaClass)) {
            RealmReflection.newInstance(value.javaClass).also { copy ->
                seen[value] = copy
                markManaged(copy)
                copyFields(value, copy, update, seen)
            }
        } else {
            copyIn(value, update && RealmReflection.primaryKeyField(value.javaClass) != null, seen)
        }
        is List<*> -> RealmList<Any?>().also { list ->
            list.managed = true
            value.mapTo(list) { copyValue(it, update, seen) }
        }
        is ByteArray -> value.copyOf()
        else -> value
    }

    private fun markManaged(obj: Any) {
        if (obj is RealmObject) {
            obj.realmStore = this
            obj.realmDeleted = false
        }
    }

    private fun markDeleted(obj: Any) {
        if (obj is RealmObject) {
            obj.realmStore = null
            obj.realmDeleted = true
        }
    }

    companion object {
        private val stores = ConcurrentHashMap<String, RealmStore>()

        fun forConfiguration(configuration: RealmConfiguration): Pair<RealmStore, Boolean> {
            var created = false
            // Stores are keyed by path alone. A later configuration with the same path but other
            // settings shares the first store and its configuration, whereas Realm throws
            // IllegalArgumentException when one file is opened with differing configurations.
            val store = stores.computeIfAbsent(configuration.path) {
                created = true
                RealmStore(configuration)
            }
            return store to created
        }

        fun drop(configuration: RealmConfiguration): Boolean {
            val store = stores.remove(configuration.path) ?: return false
            store.clear(null)
            return true
        }

        /** Returns an unmanaged deep copy of a stored object, following links down to [maxDepth]. */
        fun <E : Any> copyOut(obj: E, maxDepth: Int, depth: Int = 0, seen: IdentityHashMap<Any, Any> = IdentityHashMap()): E {
            @Suppress("UNCHECKED_CAST")
            seen[obj]?.let { return it as E }
            val copy = RealmReflection.newInstance(obj.javaClass)
            seen[obj] = copy
            for (field in RealmReflection.persistedFields(obj.javaClass)) {
                field.set(copy, copyOutValue(field.get(obj), maxDepth, depth, seen))
            }
            return copy
        }

        private fun copyOutValue(value: Any?, maxDepth: Int, depth: Int, seen: IdentityHashMap<Any, Any>): Any? = when (value) {
            null -> null
            is RealmModel -> if (depth >= maxDepth) null else copyOut(value, maxDepth, depth + 1, seen)
            is List<*> -> RealmList<Any?>().also { list ->
                value.mapTo(list) { if (it is RealmModel && depth >= maxDepth) null else copyOutValue(it, maxDepth, depth, seen) }
            }
            is ByteArray -> value.copyOf()
            else -> value
        }
    }
}

/** Reads entity classes: stored fields, primary key, and members reachable by name. */
internal object RealmReflection {
    private val fieldCache = ConcurrentHashMap<Class<*>, List<Field>>()
    private val memberCache = ConcurrentHashMap<Pair<Class<*>, String>, Accessor>()

    /** A readable member of an entity: its backing field, or a getter when there is none. */
    class Accessor(val name: String, private val field: Field?, private val getter: Method?) {
        val type: Class<*> = field?.type ?: getter!!.returnType
        val genericType: Type = field?.genericType ?: getter!!.genericReturnType

        fun read(obj: Any): Any? = if (field != null) field.get(obj) else getter!!.invoke(obj)

        /** The class a path continues into after this member, or null when it is not a link. */
        fun linkTarget(): Class<*>? = when {
            RealmModel::class.java.isAssignableFrom(type) -> type
            List::class.java.isAssignableFrom(type) -> {
                val arg = (genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
                val raw = when (arg) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as? Class<*>
                    is java.lang.reflect.WildcardType -> arg.upperBounds.firstOrNull() as? Class<*>
                    else -> null
                }
                raw?.takeIf { RealmModel::class.java.isAssignableFrom(it) }
            }
            else -> null
        }
    }

    fun isEmbedded(clazz: Class<*>): Boolean = clazz.getAnnotation(RealmClass::class.java)?.embedded == true

    /** Instance fields declared by the entity and its superclasses below RealmObject, minus @Ignore. */
    fun persistedFields(clazz: Class<*>): List<Field> = fieldCache.getOrPut(clazz) {
        val result = ArrayList<Field>()
        var current: Class<*>? = clazz
        while (current != null && current != RealmObject::class.java && current != Any::class.java) {
            for (field in current.declaredFields) {
                val mods = field.modifiers
                if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic) continue
                if (field.isAnnotationPresent(Ignore::class.java)) continue
                field.isAccessible = true
                result.add(field)
            }
            current = current.superclass
        }
        result
    }

    fun primaryKeyField(clazz: Class<*>): Field? =
        persistedFields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    /** Whole numbers of any width share one key space, as they do in Realm. */
    fun normalizeKey(value: Any?): Any? = when (value) {
        is Byte, is Short, is Int, is Long -> (value as Number).toLong()
        else -> value
    }

    fun <E : Any> newInstance(clazz: Class<E>): E {
        val ctor = try {
            clazz.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException("${clazz.name} needs a constructor without arguments to be stored", e)
        }
        ctor.isAccessible = true
        return ctor.newInstance()
    }

    fun setConverted(field: Field, target: Any, value: Any?) {
        val converted: Any? = when (field.type) {
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> (value as? Number)?.toLong()
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> (value as? Number)?.toInt()
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> (value as? Number)?.toShort()
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> (value as? Number)?.toByte()
            else -> value
        }
        if (converted == null && field.type.isPrimitive) {
            throw IllegalArgumentException("Primary key '${field.name}' cannot be null")
        }
        field.set(target, converted)
    }

    /** Finds a member by field name, then by getter (getX / isX / x()). */
    fun member(clazz: Class<*>, name: String): Accessor? {
        val found = memberCache.getOrPut(clazz to name) { lookup(clazz, name) ?: MISSING }
        return if (found === MISSING) null else found
    }

    private val MISSING = Accessor("", null, Any::class.java.getMethod("hashCode"))

    private fun lookup(clazz: Class<*>, name: String): Accessor? {
        persistedFields(clazz).firstOrNull { it.name == name }?.let { return Accessor(name, it, null) }
        persistedFields(clazz).firstOrNull { field ->
            field.getAnnotationsByType(RealmField::class.java).any { it.name == name || it.value == name }
        }?.let { return Accessor(name, it, null) }
        // Realm Java queries accept only stored field names and throw IllegalArgumentException for
        // anything else. Here, a name that matches no stored field still resolves to a getX, isX
        // or x() method.
        val cap = name.replaceFirstChar { it.uppercaseChar() }
        for (candidate in listOf("get$cap", "is$cap", name)) {
            val method = findGetter(clazz, candidate) ?: continue
            return Accessor(name, null, method)
        }
        return null
    }

    private fun findGetter(clazz: Class<*>, name: String): Method? {
        var current: Class<*>? = clazz
        while (current != null && current != RealmObject::class.java && current != Any::class.java) {
            val method = current.declaredMethods.firstOrNull {
                it.name == name && it.parameterCount == 0 && !Modifier.isStatic(it.modifiers) && it.returnType != Void.TYPE
            }
            if (method != null) {
                method.isAccessible = true
                return method
            }
            current = current.superclass
        }
        return null
    }

    /** Checks a (possibly dotted) field path against [clazz] and returns its accessors. */
    fun resolvePath(clazz: Class<*>, path: String): List<Accessor> {
        val parts = path.split('.')
        val result = ArrayList<Accessor>(parts.size)
        var current: Class<*> = clazz
        parts.forEachIndexed { index, part ->
            val accessor = member(current, part)
                ?: throw IllegalArgumentException("Invalid field name: '$part' (in '$path') of class ${current.simpleName}")
            result.add(accessor)
            if (index < parts.size - 1) {
                current = accessor.linkTarget()
                    ?: throw IllegalArgumentException("'$part' in '$path' is not a link to another object")
            }
        }
        return result
    }

    /**
     * The values a path reaches from [obj]. Passing through a list of links gives one value per
     * element; a null link gives a single null.
     */
    fun values(obj: Any?, path: List<Accessor>, index: Int = 0): List<Any?> {
        if (index == path.size) return listOf(obj)
        if (obj == null) return listOf(null)
        val value = path[index].read(obj)
        if (index < path.size - 1 && value is List<*>) return value.flatMap { values(it, path, index + 1) }
        return values(value, path, index + 1)
    }
}
