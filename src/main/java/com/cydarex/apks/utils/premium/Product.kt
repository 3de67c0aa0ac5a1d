/*
 * Models purchasable products as an interface exposing id, name and description, with two
 * implementations. BasicProduct adds a type string and fixed trial, rank and active values.
 * PricedProduct adds trial days, a Price and a Long timestamp. Both classes hand-write equals,
 * hashCode and toString over their properties in declaration order, so a new property must be
 * added to all three methods to keep them consistent.
 */
package com.cydarex.apks.utils.premium

import billing.Price
import strings.StringDecryptor

interface Product {
    val description: String
    val id: String
    val name: String

    /**
     * Product with a type and no price; its extra flags are not constructor parameters.
     */
    class BasicProduct(
        override val id: String,
        override val name: String,
        override val description: String,
        val type: String
    ) : Product {
        /**
         * Every instance gets trial false, rank 0 and active true, so these never make two
         * BasicProducts unequal, though they still feed hashCode and toString.
         */
        val trial = false
        val rank = 0
        val active = true

        /**
         * Returns false at the first mismatching field; a PricedProduct with the same id is never
         * equal to a BasicProduct.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BasicProduct) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (type != other.type) return false
            if (trial != other.trial) return false
            if (rank != other.rank) return false
            if (active != other.active) return false
            return true
        }

        /**
         * Folds each field in by multiplying by 31 in Int arithmetic, where overflow wraps
         * silently. The fixed fields make the result 29791*h + 1 for the hash h reached after
         * type; for example, h = 1 gives 29792.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + (if (trial) 1 else 0)
            result = 31 * result + rank
            result = 31 * result + (if (active) 1 else 0)
            return result
        }

        /**
         * Interleaves decrypted label strings with the field values and closes with a parenthesis,
         * calling StringDecryptor once per label on every call.
         */
        override fun toString(): String {
            return StringBuilder(StringDecryptor.decrypt("ScKit-e8a124463f7d4ec4822f2f42545840c4", "ScKit-59036d9639dc1b16"))
                .append(id)
                .append(StringDecryptor.decrypt("ScKit-3282c0a7014103899c45e30c6b37a48f", "ScKit-59036d9639dc1b16"))
                .append(name)
                .append(StringDecryptor.decrypt("ScKit-2b680315316e87a88592f1e8c212d509", "ScKit-59036d9639dc1b16"))
                .append(description)
                .append(StringDecryptor.decrypt("ScKit-17c030798a6171300fc7cdc8db7b28b6", "ScKit-59036d9639dc1b16"))
                .append(type)
                .append(StringDecryptor.decrypt("ScKit-a51a7753abf03947db5d7a0f093cbcac", "ScKit-59036d9639dc1b16"))
                .append(trial)
                .append(StringDecryptor.decrypt("ScKit-5144a88f42f48b85edfd6a9635ec375ee55e0f86aec30ee693257faf8b4c2ac7", "ScKit-59036d9639dc1b16"))
                .append(rank)
                .append(StringDecryptor.decrypt("ScKit-44a2ff99ae1a265add5287d72e08c519", "ScKit-59036d9639dc1b16"))
                .append(active)
                .append(')')
                .toString()
        }
    }

    /**
     * Product carrying pricing data; active is its only fixed value.
     */
    class PricedProduct(
        override val id: String,
        override val name: String,
        override val description: String,
        val type: String,
        val trialDays: Int,
        val price: Price,
        val timestamp: Long
    ) : Product {
        val active = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PricedProduct) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (type != other.type) return false
            if (trialDays != other.trialDays) return false
            if (price !== other.price) return false
            if (timestamp != other.timestamp) return false
            if (active != other.active) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + trialDays
            result = 31 * result + price.hashCode()
            // Long.hashCode xors the high and low 32 bits, so a timestamp below 2^32, such as
            // 1000, contributes exactly 1000.
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + (if (active) 1 else 0)
            return result
        }

        /**
         * Uses the same label-value layout as BasicProduct.toString, appending price through its
         * own toString.
         */
        override fun toString(): String {
            return StringBuilder(StringDecryptor.decrypt("ScKit-d02c2e12917b44b3611f09f5e31e52e769d3d1cc95b0eb2a40728f7a55115fbf", "ScKit-6490e8d1c80d78ba"))
                .append(id)
                .append(StringDecryptor.decrypt("ScKit-4e671667c6ec5f4c44150838417e01b9", "ScKit-6490e8d1c80d78ba"))
                .append(name)
                .append(StringDecryptor.decrypt("ScKit-6d3d1a9d4526b36d78eacdd3614e84a9", "ScKit-6490e8d1c80d78ba"))
                .append(description)
                .append(StringDecryptor.decrypt("ScKit-857bbee0e9a81aed147141e04a3d17a4", "ScKit-6490e8d1c80d78ba"))
                .append(type)
                .append(StringDecryptor.decrypt("ScKit-35c6b95e8f554037e7f54741830dca6169d3d1cc95b0eb2a40728f7a55115fbf", "ScKit-6490e8d1c80d78ba"))
                .append(trialDays)
                .append(StringDecryptor.decrypt("ScKit-fee04795ed2397c5e86d406438d7182d", "ScKit-6490e8d1c80d78ba"))
                .append(price)
                .append(StringDecryptor.decrypt("ScKit-614e8e94904044fd5350cee453caf74b47da6da42ac5518215cc59c49efa866d", "ScKit-6490e8d1c80d78ba"))
                .append(timestamp)
                .append(StringDecryptor.decrypt("ScKit-3b9fd470ff458df4ead9f6faddc091be", "ScKit-6490e8d1c80d78ba"))
                .append(active)
                .append(')')
                .toString()
        }
    }
}
