/*
 * Writes a tab Info item's text into the text view, or null when absent.
 */
package com.cydarex.apks.scenes.tabs

import layouts.OutlinedTextBinding

object OutlinedTextBinder : (OutlinedTextBinding, TabItem.Info?) -> Unit {
    override fun invoke(binding: OutlinedTextBinding, info: TabItem.Info?) {
        binding.textView.text = info?.text
    }
}
