/*
 * Declares one lookup that maps a SourceInput to a value of any type, possibly null.
 */
package com.cydarex.apks.utils

interface ValueSource {
    fun get(input: SourceInput): Any?
}
