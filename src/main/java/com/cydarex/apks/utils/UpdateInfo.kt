/*
 * Immutable update record whose equals and hashCode both cover source, version and label, which
 * keeps the two consistent; toString prints all three fields.
 */
package com.cydarex.apks.utils

import strings.StringDecryptor as StringDecoder
import okhttp3.HttpUrl

/**
 * A release that the update check found: its version code, its version name (label) and the
 * address of its APK.
 */
class UpdateInfo(val version: Long, val label: String?, val source: HttpUrl) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateInfo)
            return false

        if (source != other.source)
            return false
        if (version != other.version)
            return false
        // A null label equals only another null label, because != on nullable strings is
        // null-safe.
        if (label != other.label)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Example: a source hash h, version 5 and a null label give (h*31 + 5)*31 + 0, because a
        // null label always adds 0.
        var result = source.hashCode()
        result = result * 31 + version.hashCode()
        result = result * 31 + (label?.hashCode() ?: 0)
        return result
    }

    /**
     * A null label prints as the text null.
     */
    override fun toString(): String {
        return StringDecoder.decode("ScKit-3cbdd07e8ea9b9bb4d3714448a306e57246d1d6da841cc8d79789e59a89e8b45",
            "ScKit-d27d95034a1a7599") + source +
            StringDecoder.decode("ScKit-4761cda7eb6b7e9e3daebab251b44191",
                "ScKit-d27d95034a1a7599") + version +
            StringDecoder.decode("ScKit-735f5a330c967ddd8fffe0040fc41a12",
                "ScKit-d27d95034a1a7599") + label + ")"
    }
}
