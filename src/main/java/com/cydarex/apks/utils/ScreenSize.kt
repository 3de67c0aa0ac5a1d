package com.cydarex.apks.utils

import android.content.Context
import android.util.Size

/** The size of the screen in pixels. */
fun Context.getScreenSize(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

fun Context.screenSize(): Size = getScreenSize()

/** The same, with the context as its argument (the channels grid calls it so). */
@JvmName("screenSizeOf")
fun getScreenSize(context: Context): Size = context.getScreenSize()
