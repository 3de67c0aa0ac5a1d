/*
 * ProviderInfo value holding an owner, a fixed version, a label produced by StringDecryptor at
 * construction and a source string. Equality, hashing and the text form all use these four fields.
 */
package com.cydarex.apks.utils

import core.ProviderInfo
import core.ProviderOwner
import strings.StringDecryptor

class ProviderConfig(
        override val owner: ProviderOwner,
        val source: String
    ) : ProviderInfo {
    /**
     * The version is the same constant for every instance, so only owner, label and source can
     * tell two instances apart.
     */
    override val version: Int = 40020406
        /**
         * The label is decrypted once per instance, when the instance is constructed.
         */
        val label: String = StringDecryptor.decrypt("ScKit-934d0ee5f6f30a772db47d528a3d1686", "ScKit-e402a874f0ed0042")

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProviderConfig) {
            return false
        }
        if (owner != other.owner) {
            return false
        }
        if (version != other.version) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (source != other.source) {
            return false
        }
        return true
    }

    /**
     * Combines the fields with the multiplier 31 in the same order as equals, so equal instances
     * hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = result * 31 + version
        result = result * 31 + label.hashCode()
        result = result * 31 + source.hashCode()
        return result
    }

    override fun toString(): String {
        // Joins decrypted fragments with owner, version, label and source in that order, then
        // closes with ')'.
        return StringBuilder(StringDecryptor.decrypt("ScKit-18f30945254c6d743192e43218abc3a7c684d05d299897a63d97d7fd578e7e01", "ScKit-e402a874f0ed0042"))
            .append(owner)
            .append(StringDecryptor.decrypt("ScKit-ce5358cae4af1b3b941f77286ad29364", "ScKit-e402a874f0ed0042"))
            .append(version)
            .append(StringDecryptor.decrypt("ScKit-d79c324f8320a022dd3b0d2fbff70758", "ScKit-e402a874f0ed0042"))
            .append(label)
            .append(StringDecryptor.decrypt("ScKit-4eca8a0efe864b887e039154351b7996", "ScKit-e402a874f0ed0042"))
            .append(source)
            .append(')')
            .toString()
    }
}
