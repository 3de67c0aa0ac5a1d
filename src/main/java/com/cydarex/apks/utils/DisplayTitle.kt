package com.cydarex.apks.utils

import yg.CategoryEntity

/** The name that the screens show for a playlist. */
fun getDisplayTitle(entity: CategoryEntity?): String = entity?.name.orEmpty()

/** The same, called on the playlist. */
@JvmName("displayTitleOf")
fun CategoryEntity.getDisplayTitle(): String = getDisplayTitle(this)

fun CategoryEntity.displayName(): String = getDisplayTitle(this)
