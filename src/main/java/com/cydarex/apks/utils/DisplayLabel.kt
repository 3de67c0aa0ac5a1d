package com.cydarex.apks.utils

import yg.CategoryEntity

/** The playlist's name, as the details page tags an item with it. */
fun CategoryEntity.displayLabel(): String = name
