/*
 * Converts pairing states to JSON text and back. serialize writes the two connection flags and,
 * only when there is data, a data object holding the type's enum name and a flat string map of
 * properties. deserialize reads that shape into a DataInitState and casts it to the requested
 * class.
 */
package fr.selleren.data.utils.stomp

import fr.selleren.domain.resolvers.DeviceInitResolver
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** The JSON bodies of the pairing frames, under the names of the classes' properties. */
object InitJson {
    fun serialize(state: DeviceInitResolver.State): String = buildJsonObject {
        put("isTvConnected", state.isTvConnected)
        put("isPhoneConnected", state.isPhoneConnected)
        // With null data the key is left out entirely rather than written as null.
        state.data?.let { data ->
            putJsonObject("data") {
                put("type", data.type.name)
                putJsonObject("properties") { data.properties.forEach { (key, value) -> put(key, value) } }
            }
        }
    }.toString()

    /** Reads a DataInitState (the one type the frames carry). */
    fun <T> deserialize(text: String, type: Class<T>): T {
        val state = Json.parseToJsonElement(text).jsonObject
        // A missing data key, or one that isn't an object, gives null data.
        val data = state["data"] as? JsonObject
        // A missing flag throws from getValue, and type.cast throws unless the class can hold a
        // DataInitState.
        return type.cast(DataInitState(
            state.getValue("isTvConnected").jsonPrimitive.boolean,
            state.getValue("isPhoneConnected").jsonPrimitive.boolean,
            data?.let {
                // A type name outside DataInitData.Type throws from valueOf; absent or non-object
                // properties become an empty map.
                DataInitData(
                    DataInitData.Type.valueOf(it.getValue("type").jsonPrimitive.content),
                    (it["properties"] as? JsonObject).orEmpty().mapValues { (_, value) -> value.jsonPrimitive.content },
                )
            },
        ))
    }
}
