/*
 * After a 300 ms pause, reacts to each emitted series holder by filling either the fragment's item
 * adapter or its content adapter inside a main block. A null holder or layout mode clears both
 * adapters, Grid shows the holder's items in the item adapter, and Rows shows them as content
 * rows. In Rows mode the grid selection moves to the first new item when a matching row appears
 * that was not listed before.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import kotlinx.coroutines.delay
import collections.CollectionUtils
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem.LayoutMode
import com.cydarex.apks.utils.contentDiffCallback
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import model.SeriesHolder
import strings.StringDecryptor as StringCipher
import rows.ContentRow

class SeriesSelectionCollector(private val fragment: SeriesFragment)

    : FlowCollector<SeriesHolder?> {
    override suspend fun emit(value: SeriesHolder?) {
        val holder = value
        // Runs before any adapter change, so each emission reaches the adapters at least 300 ms
        // after it arrives.
        delay(300L)
        main {
            val layoutMode = holder?.item?.layoutMode
            val contentAdapter = fragment.contentAdapter
            if (layoutMode == null) {
                contentAdapter.clear()
                fragment.itemAdapter.clear()
                return@main
            }
            // Grid and Rows are exclusive: the adapter the current mode does not use is emptied.
            if (layoutMode == LayoutMode.Grid) {
                fragment.contentAdapter.clear()
                fragment.itemAdapter.setItems(holder!!.items, itemDiffCallback)
                return@main
            }
            // Any mode other than Grid or Rows leaves both adapters as they are.
            if (layoutMode != LayoutMode.Rows) {
                return@main
            }
            val items = holder!!.items
            fragment.itemAdapter.clear()
            // Decrypted id that is compared against row ids to decide whether to move the
            // selection.
            val restoreKey = StringCipher.decrypt("ScKit-aa72939f3db066371cc6c655bda13496", "ScKit-bebb28e2d8687646")
            // Only scroll when the key is not shown yet but appears in the new items.
            var isRestoration = false
            // Both checks ignore case. The flag is set only when the id is missing before setItems
            // but present after it.
            if (!contentAdapter.unmodifiableList<Any>().any { (it as ContentRow).id.equals(restoreKey, ignoreCase = true) }) {
                isRestoration = items.any { it.id.toString().equals(restoreKey, ignoreCase = true) }
            }
            contentAdapter.setItems(items, contentDiffCallback)
            if (isRestoration) {
                try {
                    // Without a binding or grid view the selection is skipped, but the adapter has
                    // already been updated.
                    val binding = fragment.binding ?: return@main
                    val gridView = binding.gridView ?: return@main
                    // The index is looked up after setItems, so it refers to the new list. Any
                    // failure is logged and does not stop the collector.
                    gridView.selectedPosition = contentAdapter.indexOf(CollectionUtils.firstOrNull(items))
                } catch (ex: Throwable) {
                    AppLogger.error(
                        message = StringCipher.decrypt("ScKit-e2c25a0ff6a09e74737c985a5dda243bc6e22c6437ce90e66b021ad13c7c2374", "ScKit-86aa25a1914aac71"),
                        throwable = ex
                    )
                }
            }
        }
    }
}
