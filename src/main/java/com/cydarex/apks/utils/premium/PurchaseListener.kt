/*
 * Callback contract reporting a purchase's success or cancellation, with two implementations that
 * ignore both calls. They differ only in class and in the decrypted text returned by toString.
 * Equals treats any two instances of the same class as equal.
 */
package com.cydarex.apks.utils.premium

import strings.StringDecryptor

interface PurchaseListener {
    fun onSuccess()
    fun onCancel()

    class NoOpListener : PurchaseListener {
        override fun onSuccess() {
            // No op.
        }

        override fun onCancel() {
            // No op.
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any other NoOpListener counts as equal because the class holds no state; a
            // SilentListener never does.
            if (other !is NoOpListener) return false
            return true
        }

        // Always throws a NullPointerException.
        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            // Decrypts a fixed string on every call instead of caching it.
            return StringDecryptor.decrypt(
                "ScKit-a17cb79dd94bf6250300038d126625caf48e4cad5c9711329b83bf4efd32cffbff84ed79479ad63e365a8c72470bac916f4e17442b75851d3dfbf19e17cd8b5e7d98e96dbc8c439ac1be0f80b6800a3f",
                "ScKit-e9e774f2e47bbbf2"
            )
        }
    }

    class SilentListener : PurchaseListener {
        override fun onSuccess() {
            // No op.
        }

        override fun onCancel() {
            // No-op.
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // As in NoOpListener, equality depends only on the class.
            if (other !is SilentListener) return false
            return true
        }

        // Always throws a NullPointerException.
        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            return StringDecryptor.decrypt(
                "ScKit-919779c7c04a3a40e2bcf952c3dd3b61640339b5df1d3545ea22b8b82aa24c316282a59230393268ef60b475efdd8327e100383204b919f6617bd5f1b77cabd6f5f02979bc78ae52fa87bdddcec6074afcfdf05ad58c897ab148a243b7f0ac09",
                "ScKit-7978b4334e8ba274"
            )
        }
    }
}
