package extensions

import android.content.Context
import android.util.TypedValue

/** The colour of a theme attribute. */
fun Context.getAttributeColor(attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.data
