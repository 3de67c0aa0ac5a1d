/*
 * Wraps a string whose value alone decides equality, hashing and printing; the Identifiable id is
 * read from an IdWrapper built from it.
 */
package app.model

import base.Identifiable
import com.cydarex.apks.utils.IdWrapper

class EntityId(val value: String) : Identifiable {

    val idHolder = IdWrapper(value)

    override val id: Any?
        get() = idHolder.id

    /**
     * Equal strings mean equal instances, which keeps this consistent with hashCode.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is EntityId -> false
        value != other.value -> false
        else -> true
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
