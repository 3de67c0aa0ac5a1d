package com.cydarex.apks.utils

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

suspend fun BaseGridView.selections(): Flow<Int> = callbackFlow {
    val listener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(container: RecyclerView, viewHolder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // Skips -1 and null holders so only real selections are emitted.
            if (position != -1 && viewHolder != null) {
                trySend(position)
            }
        }
    }
    // The grid's layout manager keeps the list of selection listeners.
    this@selections.addOnChildViewHolderSelectedListener(listener)
    // Emits the current position at once; an unset -1 becomes 0.
    trySend(this@selections.selectedPosition.coerceAtLeast(0))
    awaitClose {
        // Removing the listener on close stops the grid from keeping it after collection ends.
        this@selections.removeOnChildViewHolderSelectedListener(listener)
    }
}

/**
 * Selects [position] in [grid] once [adapter] holds that many items, and waits until the grid has
 * laid the selected item out.
 */
suspend fun restoreSelection(position: Int, adapter: ObjectAdapter, grid: BaseGridView) {
    while (adapter.size() <= position) delay(50)
    grid.selectedPosition = position
    while (grid.findViewHolderForAdapterPosition(position) == null) delay(50)
}

/** The grid's selected positions, under the name the catch-up tab collects them by. */
suspend fun viewBindingSelections(grid: BaseGridView): Flow<Int> = grid.selections()
