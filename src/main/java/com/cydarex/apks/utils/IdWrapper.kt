/*
 * Wraps any non-null value as an Identifiable whose id, equality and hash all come from that
 * value.
 */
package com.cydarex.apks.utils

import model.Identifiable
import strings.StringDecryptor as StringDecoder

/**
 *  Exposes the wrapped value as an item ID
 */
class IdWrapper<T : Any>(val value: T) : Identifiable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdWrapper<*>)
            return false

        // Type arguments are erased, so wrappers of different declared types are equal whenever
        // their values are equal.
        if (value != other.value)
            return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override val id: Any get() {
        return value
    }

    override fun toString(): String {
        return StringDecoder.decode("ScKit-1be50ce186576d25fbf83bd8823e1dc3d809a865920e6d949fba9ffdceb12305",
            "ScKit-b0ec0977459240b7") + value + ")"
    }
}
