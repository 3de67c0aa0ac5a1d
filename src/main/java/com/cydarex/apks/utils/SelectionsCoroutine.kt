package com.cydarex.apks.utils

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

suspend fun BaseGridView.selections(): Flow<Int> = callbackFlow {
    val listener = object : OnChildViewHolderSelectedListener() {
        override fun a(container: BaseGridView, viewHolder: RecyclerView.ViewHolder?, position: Int) {
            // Skips -1 and null holders so only real selections are emitted.
            if (position != -1 && viewHolder != null) {
                trySend(position)
            }
        }
    }
    val layoutManager: GridLayoutManager = this@selections.k1
    // The list can be null before the first listener is added.
    if (layoutManager.D == null) {
        layoutManager.D = ArrayList()
    }
    layoutManager.D.add(listener)
    // Emits the current position at once; an unset -1 becomes 0.
    trySend(this@selections.selectedPosition.coerceAtLeast(0))
    awaitClose {
        // Removing the listener on close stops the grid from keeping it after collection ends.
        this@selections.k1.D?.remove(listener)
    }
}
