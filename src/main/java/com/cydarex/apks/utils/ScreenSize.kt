package com.cydarex.apks.utils

import android.content.Context
import android.util.Size

/** The size of the screen in pixels. */
fun Context.getScreenSize(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

fun Context.screenSize(): Size = getScreenSize()
