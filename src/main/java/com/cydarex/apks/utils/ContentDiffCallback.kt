package com.cydarex.apks.utils

import androidx.leanback.widget.DiffCallback
import q7.ContentRow

/** Tells rows apart by id, and any other item as [itemDiffCallback] does. */
val contentDiffCallback: DiffCallback<Any> = object : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is ContentRow && newItem is ContentRow) oldItem.id == newItem.id
        else itemDiffCallback.areItemsTheSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
