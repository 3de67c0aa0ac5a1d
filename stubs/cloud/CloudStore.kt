// Stands in for the cloud document store behind the account sync (a hosted database that is not to
// be had here; the code names none of its calls). Documents live on this machine: one JSON file a
// key in [dir]; the key is opaque. Any data class of fields (text, numbers, booleans, enums,
// java.time.Instant, lists, other such classes) is written field by field and read back into its
// class, as a document database maps objects.
package cloud

import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.net.URLEncoder
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class CloudStore(private val dir: File) {
    private fun file(key: String) = File(dir, URLEncoder.encode(key, "UTF-8") + ".json")

    @Synchronized
    fun set(key: String, document: Any) {
        dir.mkdirs()
        file(key).writeText(toJson(document).toString())
    }

    @Synchronized
    fun <T> get(key: String, type: Class<T>): T? =
        file(key).takeIf { it.isFile }?.let { type.cast(fromJson(Json.parseToJsonElement(it.readText()), type)) }

    private fun fields(type: Class<*>) = type.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(value.name)
        is Instant -> JsonPrimitive(value.toString())
        is List<*> -> JsonArray(value.map(::toJson))
        else -> JsonObject(fields(value.javaClass).associate { it.isAccessible = true; it.name to toJson(it.get(value)) })
    }

    private fun fromJson(json: JsonElement, type: Type): Any? {
        if (json is JsonNull) return null
        val raw = ((type as? ParameterizedType)?.rawType ?: type) as Class<*>
        val text = (json as? JsonPrimitive)?.content
        return when {
            raw == String::class.java -> text
            raw == Long::class.javaPrimitiveType || raw == java.lang.Long::class.java -> text!!.toLong()
            raw == Int::class.javaPrimitiveType || raw == java.lang.Integer::class.java -> text!!.toInt()
            raw == Float::class.javaPrimitiveType || raw == java.lang.Float::class.java -> text!!.toFloat()
            raw == Boolean::class.javaPrimitiveType || raw == java.lang.Boolean::class.java -> text!!.toBoolean()
            raw == Instant::class.java -> Instant.parse(text)
            raw.isEnum -> raw.enumConstants.first { (it as Enum<*>).name == text }
            List::class.java.isAssignableFrom(raw) -> {
                val item = (type as ParameterizedType).actualTypeArguments[0].let { (it as? WildcardType)?.upperBounds?.get(0) ?: it }
                json.jsonArray.map { fromJson(it, item) }
            }
            else -> {
                val fields = fields(raw)
                raw.declaredConstructors.first { it.parameterCount == fields.size }
                    .newInstance(*fields.map { fromJson(json.jsonObject[it.name] ?: JsonNull, it.genericType) }.toTypedArray())
            }
        }
    }
}
