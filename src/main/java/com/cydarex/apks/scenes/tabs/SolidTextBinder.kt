/*
 * Copies a tab Title's text into the text view, or null when absent.
 */
package com.cydarex.apks.scenes.tabs

import layouts.SolidTextBinding

object SolidTextBinder : (SolidTextBinding, TabItem.Title?) -> Unit {
    override fun invoke(binding: SolidTextBinding, title: TabItem.Title?) {
        binding.textView.text = title?.text
    }
}
