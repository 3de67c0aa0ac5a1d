package com.cydarex.apks.utils

import androidx.leanback.widget.DiffCallback
import model.Identifiable

/** Tells list items apart by id where they have one, and by value otherwise. */
val itemDiffCallback: DiffCallback<Any> = object : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is Identifiable && newItem is Identifiable) oldItem.id == newItem.id else oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}

/** The same callback, under the names the browse screens use. */
val contentDiffCallback: DiffCallback<Any> get() = itemDiffCallback

val idDiffCallback: DiffCallback<Any> get() = itemDiffCallback
