/*
 * Closed set of purchase events: Dismissed carries nothing, while Ready carries a Timestamp and
 * replaces the data class toString with a decrypted prefix, the payload and a closing parenthesis.
 */
package com.cydarex.apks.utils.premium

import datetime.Timestamp
import strings.StringDecryptor

sealed interface PurchaseEvent {
    object Dismissed : PurchaseEvent
    data class Ready(
        val payload: Timestamp
    ) : PurchaseEvent {
        override fun toString(): String {
            return StringBuilder(
                StringDecryptor.decrypt("ScKit-2b01af647890bd1fd9f4b80bab267ecb", "ScKit-c4da986d8f37eac0")
            ).append(payload).append(')').toString()
        }
    }
}
