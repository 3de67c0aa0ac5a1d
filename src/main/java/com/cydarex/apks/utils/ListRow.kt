package com.cydarex.apks.utils

import android.content.Context
import android.widget.TextView
import com.smartplay.nextv.R

/** A focusable text row of the app's side lists. */
fun listRow(context: Context): TextView = TextView(context).apply {
    isFocusable = true
    isFocusableInTouchMode = true
    textSize = 18f
    setTextColor(-1)
    setPadding(24, 16, 24, 16)
    setBackgroundResource(R.drawable.focus_background)
}
