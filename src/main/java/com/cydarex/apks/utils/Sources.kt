package com.cydarex.apks.utils

import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.VodItem
import yg.Category
import yg.CategoryEntity

/** Whether [item] is a movie or a series. */
fun getContentType(item: VodItem): Category.CategoryKey =
    if (item is TrackItem) Category.CategoryKey.Movies else Category.CategoryKey.Series

/** The title of a source (a playlist) over its entries. */
fun sourceTitle(source: CategoryEntity): String = source.name

/** Rows of a list: the same row by id, unchanged when equal. */
val diffCallback get() = itemDiffCallback
