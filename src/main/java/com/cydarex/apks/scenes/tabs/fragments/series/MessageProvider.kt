/*
 * Acts as a function object that yields MessageFormatter's output for the held fragment and a
 * decoded string.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import strings.StringDecryptor as StringDecoder
import support.MessageFormatter

/** Supplies a value formatted for the fragment. */
internal class MessageProvider(private val fragment: SeriesFragment) : () -> Any {
    /**
     * Decoding and formatting both run again on every invoke, with no caching in this class.
     */
    override fun invoke(): Any = MessageFormatter.format(
        fragment,
        StringDecoder.decode(
            "ScKit-fd2364886fa6a45b1ae06e1b53d9f6fa536bf7e35c1abf7f2fec24c03e1280df47ae77d0a015e1283b5390116afa687a56cfbd6759e698c56a3eb8c1886fbf01",
            "ScKit-ff9714f1ce6bf3a2",
        ),
    )
}
